/*
 * Finds the launcher activity from the manifest, starts it under Robolectric and waits for its
 * thumbnails to decode. It then prints the title, the grid's span count, each cell's file and
 * image size, and the number of views in the ad area.
 */
package com.mivorio.dev868879.app997931;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Starts the app under Robolectric, its host here, and prints what the first screen shows. Not a
 * test: run it with `mvn test -Dtest=AppLauncher` (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher
{
    @Test
    public void start() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the activity the manifest marks as launcher, so the printout follows the
        // manifest rather than a fixed class.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and makes the activity visible, so the grid has
        // already laid out its cells.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView recycler = activity.findViewById(R.id.recycler);
        List<ImageView> thumbnails = Screens.thumbnails(recycler);
        // Thumbnails load on ImageCache's background thread, so the main looper is run until every
        // cell has a drawable.
        Screens.awaitImages(thumbnails);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        // The span count is read after layout, so it reflects any adjustment the grid's layout
        // manager makes.
        System.out.println("Columns: " + ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        String[] photoFiles = context.getResources().getStringArray(R.array.Gallery207829_photo_index_files);
        // Cell i is paired with photoFiles[i], which holds because the children come in adapter
        // order starting at position 0.
        for (int i = 0; i < thumbnails.size(); i++)
        {
            Drawable image = thumbnails.get(i).getDrawable();
            System.out.println("Cell " + i + ": " + photoFiles[i] + ", "
                    + (image == null ? "no image" : image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight()));
        }
        System.out.println("Ad area views: " + ((LinearLayout) activity.findViewById(R.id.contentAdLayout)).getChildCount());
    }
}
