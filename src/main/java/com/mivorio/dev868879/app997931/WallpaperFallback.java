/*
 * Reports which wallpaper paths are available. It checks the SDK level for the set-as chooser and
 * returns a fixed flag for the picker fallback. It can also open the system wallpaper picker
 * through ACTION_SET_WALLPAPER.
 */
package com.mivorio.dev868879.app997931;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What "set as wallpaper" falls back on when the "set as" chooser cannot be used.
 */
final class WallpaperFallback
{
    /**
     * Whether the system's wallpaper picker is opened when no activity takes the chooser; off, the
     * wallpaper is set directly through the WallpaperManager.
     */
    private static final boolean FALLBACK_ENABLED = false;

    private WallpaperFallback()
    {
    }

    /**
     * The "set as" chooser (ACTION_ATTACH_DATA) exists from Gingerbread on.
     */
    static boolean isSetAsSupported()
    {
        // Compares the running SDK level at call time, so the result depends on the device, not on
        // the build.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    static boolean isFallbackEnabled()
    {
        return FALLBACK_ENABLED;
    }

    static void showFallback(Activity activity)
    {
        // This throws ActivityNotFoundException if nothing on the device handles the action.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
