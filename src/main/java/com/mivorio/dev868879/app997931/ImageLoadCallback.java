/*
 * Lets a view's tag decide whether a finished decode still belongs to it. The requester stores the
 * asset path in the tag, and this callback applies the image only while that path is still there.
 */
package com.mivorio.dev868879.app997931;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Delivers a loaded image to the view that asked for it. The view's tag holds the asset path it
 * waits for; a recycled view that waits for another image is left alone.
 */
public class ImageLoadCallback
{
    private final ImageView view;
    private final String assetPath;

    public ImageLoadCallback(ImageView view, String assetPath)
    {
        this.view = view;
        this.assetPath = assetPath;
    }

    public void onImageLoaded(BitmapDrawable drawable)
    {
        // A null tag, or one holding another path, makes this call do nothing.
        if (assetPath.equals(view.getTag()))
        {
            view.setImageDrawable(drawable);
            // Clearing the tag stops any later delivery for the same path from setting the image
            // again.
            view.setTag(null);
        }
    }
}
