/*
 * Reads the application-wide theme resource id from ApplicationInfo.
 */
package com.mivorio.dev868879.app997931;

import android.content.Context;

final class ThemeResolver
{
    private ThemeResolver()
    {
    }

    /**
     * The theme resource id the manifest gives the application.
     */
    static int resolveTheme(Context context)
    {
        return context.getApplicationInfo().theme;
    }
}
