/*
 * Shows one bundled photo at full size. The int extra passed by the gallery picks a file name from
 * Gallery207829_photo_files, which is joined to the asset folder and loaded through the shared
 * ImageCache. The base class's onCreate has already called setContentView() and set up the action
 * bar, so findViewById works right after super.onCreate. Up navigation goes to the first class
 * named in activity_000_classes.
 */
package com.mivorio.dev868879.app997931;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Detail screen: the photo at "index_position" of Gallery207829_photo_files. Its parent is the
 * gallery.
 */
public class Gallery207829_Content extends MivorioActivity
{
    /**
     * Holds no state of its own, so one instance is shared by every detail screen.
     */
    private static MivorioActivity.ParentChecker activityHelper = new MivorioActivity.ParentChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Gallery207829_activity_title);

        // A missing extra falls back to 0, the first photo. Any value must be a valid index into
        // the array, or the lookup below throws.
        int position = getIntent().getIntExtra("index_position", 0);
        String assetSource = "Gallery207829/gallery_997931_868879_207829/"
                + getResources().getStringArray(R.array.Gallery207829_photo_files)[position];
        ImageView photo = findViewById(R.id.photo);
        // The tag is set before the load starts, so ImageLoadCallback can match this view once a
        // background decode finishes.
        photo.setTag(assetSource);
        BitmapDrawable drawable = ImageCache.getInstance(this).loadDrawable(assetSource, new ImageLoadCallback(photo, assetSource));
        // Non-null only on a cache hit. Otherwise the callback sets the image later on the main
        // thread.
        if (drawable != null)
        {
            photo.setImageDrawable(drawable);
            // Cleared, as the callback would do, so a late delivery for this path finds no
            // matching tag and is ignored.
            photo.setTag(null);
        }
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_content_main);
    }

    @Override
    public String[] getParentClassNamesArray()
    {
        // MivorioActivity checks these names for Up and starts the first of them.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable()
    {
        return activityHelper.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled()
    {
        return true;
    }

    @Override
    protected boolean isDetailActivity()
    {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor()
    {
        return false;
    }

    @Override
    protected String getActivityTitleForAnalytics()
    {
        return getString(R.string.Gallery207829_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics()
    {
        return "Photo Detail";
    }
}
