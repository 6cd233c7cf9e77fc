/*
 * Shared test helpers. They start the gallery and wait for its images, read a cell's context menu
 * item by group, read a stream into bytes and collect the thumbnail views. Images arrive through
 * ImageCache's background thread and a post to the main looper, so awaitImages keeps idling the
 * looper between short sleeps.
 */
package com.mivorio.dev868879.app997931;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helpers: runs the main looper while ImageCache decodes off it, and finds the grid's cells.
 */
final class Screens
{
    /**
     * The folder of the bundled photos under the assets.
     */
    static final String FOLDER = "Gallery207829/gallery_997931_868879_207829/";

    private Screens()
    {
    }

    /**
     * Starts the gallery as the app starts, with every cell's image loaded.
     */
    static Gallery207829 startGallery() throws InterruptedException
    {
        // setup() lays out the grid, so the cells exist before the thumbnails are collected.
        Gallery207829 gallery = Robolectric.buildActivity(Gallery207829.class).setup().get();
        awaitImages(thumbnails(gallery.recyclerView));
        return gallery;
    }

    /**
     * The item of a grid cell's context menu (as a long press builds it) in the given group.
     */
    static MenuItem contextItem(Gallery207829 gallery, int position, int group)
    {
        // The same menu class the platform fills on a long press, so the gallery's context menu
        // code runs as it does on a device.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // Asks the cell view to fill the menu through its context menu listener.
        gallery.recyclerView.getChildAt(position).createContextMenu(menu);
        // Returns the first item in the requested group, or null when no item belongs to it.
        for (int i = 0; i < menu.size(); i++)
        {
            if (menu.getItem(i).getGroupId() == group)
            {
                return menu.getItem(i);
            }
        }
        return null;
    }

    static byte[] read(InputStream input) throws IOException
    {
        // The stream passed in is closed on return, including when reading fails.
        try (InputStream in = input)
        {
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            return bytes;
        }
    }

    static List<ImageView> thumbnails(RecyclerView recycler)
    {
        List<ImageView> thumbnails = new ArrayList<>();
        // Only attached children are seen, which means the cells that are laid out.
        for (int i = 0; i < recycler.getChildCount(); i++)
        {
            // Each cell must contain a view with the thumbnail id, otherwise the cast or a later
            // call fails.
            thumbnails.add((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail));
        }
        return thumbnails;
    }

    /**
     * Runs the main looper until every view holds a drawable, for ten seconds at the most.
     */
    static void awaitImages(List<ImageView> views) throws InterruptedException
    {
        // Up to 1000 passes with a 10 ms sleep each, about ten seconds in total.
        for (int i = 0; i < 1000; i++)
        {
            // Idling runs the callbacks ImageCache posted to the main looper, which set the
            // drawables.
            shadowOf(Looper.getMainLooper()).idle();
            boolean loaded = true;
            for (ImageView view : views)
            {
                // Every view must hold a drawable. A single missing one keeps the loop going.
                loaded &= view.getDrawable() != null;
            }
            if (loaded)
            {
                return;
            }
            // The sleep gives the decoding thread time to finish. After the last pass the method
            // returns without failing, and the caller's assertions then see any missing images.
            Thread.sleep(10);
        }
    }
}
