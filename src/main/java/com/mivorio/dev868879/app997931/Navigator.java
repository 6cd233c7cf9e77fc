/*
 * Starts an activity with the given Intent through the calling Activity.
 */
package com.mivorio.dev868879.app997931;

import android.app.Activity;
import android.content.Intent;

final class Navigator
{
    private Navigator()
    {
    }

    static void start(Activity activity, Intent intent)
    {
        activity.startActivity(intent);
    }
}
