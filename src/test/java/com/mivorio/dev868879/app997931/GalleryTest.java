/*
 * Drives the gallery and its detail screen through Robolectric. The tests check the thumbnails
 * against the bundled files and the ImageCache, that a tap opens the detail screen at the tapped
 * position, and that Up returns with CLEAR_TOP. The last test checks that the grid lets go of its
 * adapter on destroy. Screens starts the gallery and waits until the background decodes have
 * reached the views.
 */
package com.mivorio.dev868879.app997931;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest
{
    @Test
    public void eachCellShowsItsBundledImage() throws Exception
    {
        Gallery207829 gallery = Screens.startGallery();
        String[] files = gallery.getResources().getStringArray(R.array.Gallery207829_photo_index_files);
        // The recycler's children are its laid-out cells. The size check below requires that every
        // file has a visible cell.
        List<ImageView> thumbnails = Screens.thumbnails(gallery.recyclerView);

        assertEquals(files.length, thumbnails.size());
        for (int i = 0; i < files.length; i++)
        {
            String assetPath = Screens.FOLDER + files[i];
            // startGallery has already cached every path, so loadDrawable returns at once and
            // never reaches the null callback. assertSame then demands the very object the cell
            // shows.
            assertSame(ImageCache.getInstance(gallery).loadDrawable(assetPath, null), thumbnails.get(i).getDrawable());
            // A null tag means the image was delivered and the view no longer waits for a path.
            assertNull(thumbnails.get(i).getTag());
        }
    }

    @Test
    public void tapOpensTheDetailScreenOnThatPhoto() throws Exception
    {
        Gallery207829 gallery = Screens.startGallery();
        List<ImageView> thumbnails = Screens.thumbnails(gallery.recyclerView);
        // Positions 1 and 2 are used so the extra cannot pass by matching the default of 0.
        for (int position = 1; position <= 2; position++)
        {
            gallery.recyclerView.getChildAt(position).performClick();
            // The tap only records the intent under Robolectric, so the detail screen is built
            // from it by hand below.
            Intent started = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Gallery207829_Content.class.getName(), started.getComponent().getClassName());
            assertEquals(position, started.getIntExtra("index_position", -1));

            Gallery207829_Content detail = Robolectric.buildActivity(Gallery207829_Content.class, started).setup().get();
            ImageView photo = detail.findViewById(R.id.photo);
            Screens.awaitImages(Collections.singletonList(photo));
            // Passes only if the detail screen's path hits the same cache entry as the thumbnail
            // at that position.
            assertSame(thumbnails.get(position).getDrawable(), photo.getDrawable());
            // Rules out the detail screen having shown position 0, the value used when the extra
            // is missing.
            assertNotSame(thumbnails.get(0).getDrawable(), photo.getDrawable());
        }
    }

    @Test
    public void upFromTheDetailScreenReturnsToTheGallery() throws Exception
    {
        Gallery207829 gallery = Screens.startGallery();
        // The gallery is the top screen, so no Up arrow is expected there.
        assertFalse(isUpShown(gallery.getSupportActionBar()));

        Intent intent = new Intent(gallery, Gallery207829_Content.class).putExtra("index_position", 1);
        Gallery207829_Content detail = Robolectric.buildActivity(Gallery207829_Content.class, intent).setup().get();
        assertTrue(isUpShown(detail.getSupportActionBar()));

        // A true result means MivorioActivity handled Up itself rather than passing it to the
        // superclass.
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(Gallery207829.class.getName(), started.getComponent().getClassName());
        // CLEAR_TOP must be set so the gallery already in the task is reused instead of stacking a
        // new one.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theGridDropsItsAdapterWhenTheGalleryIsDestroyed()
    {
        ActivityController<Gallery207829> controller = Robolectric.buildActivity(Gallery207829.class).setup();
        // The cast fails unless the gallery's grid is a DetachingRecyclerView.
        DetachingRecyclerView recycler = (DetachingRecyclerView) controller.get().recyclerView;
        assertSame(controller.get().adapter, recycler.getAdapter());

        // Takes the activity through the full lifecycle to destroy. The adapter must be cleared
        // somewhere along that path.
        controller.pause().stop().destroy();
        assertNull(recycler.getAdapter());
    }

    private static boolean isUpShown(ActionBar actionBar)
    {
        // Reads the action bar's display options rather than a view, since Robolectric draws no
        // toolbar.
        return (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }
}
