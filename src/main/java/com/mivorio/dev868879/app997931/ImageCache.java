/*
 * Keeps decoded asset images in a single app-wide cache. A lookup either returns a cached drawable
 * at once or queues a decode on one background thread. The finished decode is then posted back to
 * the main looper, where it is cached and handed to the caller's ImageLoadCallback. Callers must
 * show a non-null result themselves and otherwise wait for the callback.
 */
package com.mivorio.dev868879.app997931;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One memory cache of decoded assets for the whole app. Assets are decoded off the main thread
 * and handed to their callback on it.
 */
public final class ImageCache
{
    private static ImageCache instance;

    private final Resources resources;
    /**
     * LruCache counts entries unless sizeOf is overridden, so at most 32 drawables are kept and
     * the least recently used is evicted first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);
    /**
     * A single thread, so decodes run one at a time in the order they were requested.
     */
    private final Executor decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context)
    {
        // Only the application context reaches this constructor, so the singleton never holds on
        // to an activity.
        resources = context.getResources();
    }

    public static synchronized ImageCache getInstance(Context context)
    {
        if (instance == null)
        {
            // The first caller creates the instance; later callers get it whatever Context they
            // pass.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once, or null after starting its decode; the callback then
     * gets it on the main thread. An asset that cannot be read is not delivered.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadCallback callback)
    {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null)
        {
            return cached;
        }

        // Two requests for the same uncached path each start their own decode. The later put
        // replaces the earlier entry.
        decoder.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try (InputStream input = resources.getAssets().open(assetPath))
                {
                    final BitmapDrawable drawable = new BitmapDrawable(resources, BitmapFactory.decodeStream(input));
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The drawable is cached before the callback runs, so a loadDrawable
                            // call made from the main thread after this returns it at once.
                            cache.put(assetPath, drawable);
                            callback.onImageLoaded(drawable);
                        }
                    });
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        });
        // Callers show a placeholder or nothing until the callback fires.
        return null;
    }
}
