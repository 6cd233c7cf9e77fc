/*
 * Returns a flag fixed when the app is built, which decides whether wallpaper setting is turned
 * off.
 */
package com.mivorio.dev868879.app997931;

final class WallpaperUtils
{
    /**
     * Set to true to build the app with "set as wallpaper" turned off.
     */
    private static final boolean WALLPAPER_DISABLED = false;

    private WallpaperUtils()
    {
    }

    static boolean isWallpaperDisabled()
    {
        return WALLPAPER_DISABLED;
    }
}
