/*
 * Tells whether the screen currently has more width than its shorter side. Both answers are read
 * from the display metrics of the given Context.
 */
package com.mivorio.dev868879.app997931;

import android.content.Context;
import android.util.DisplayMetrics;

final class DisplayUtils
{
    private DisplayUtils()
    {
    }

    /**
     * The screen's shorter side in pixels: the portrait width the column counts were chosen for.
     */
    static int getReferenceWidth(Context context)
    {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * True when the screen is now wider than the reference width, as in landscape.
     */
    static boolean useAdaptiveColumns(Context context)
    {
        // The two sides are equal in portrait, where the width is the shorter side. A 1920x1080
        // landscape screen gives 1920 > 1080, so the answer is true.
        return context.getResources().getDisplayMetrics().widthPixels > getReferenceWidth(context);
    }
}
