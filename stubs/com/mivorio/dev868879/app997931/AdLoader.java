/*
 * Gives the activity a loadAd call that returns at once and leaves the layout untouched.
 */
package com.mivorio.dev868879.app997931;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's loader, which is not part of this app: no ad is served and the
 * ad area stays empty.
 */
public final class AdLoader
{
    private AdLoader()
    {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout)
    {
    }
}
