/*
 * Shared onCreate and Up handling for the app's screens. Subclasses supply the layout, parent
 * class names and flags through the abstract hooks. onCreate calls setContentView() before it
 * touches the action bar. Up starts the first named parent with CLEAR_TOP and then finishes the
 * current screen.
 */
package com.mivorio.dev868879.app997931;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: it sets the content, the action bar and Up navigation to the
 * parent screen named by getParentClassNamesArray().
 */
public abstract class MivorioActivity extends AppCompatActivity
{
    /**
     * Tells whether an activity has a parent screen to go Up to.
     */
    public static class ParentChecker
    {
        /**
         * True when the activity names a parent class that exists and is not its own class.
         */
        public boolean isReachable(MivorioActivity activity, String style)
        {
            // Walks the names in order and stops at the first one that loads and is not the
            // activity's own class.
            for (String className : activity.getParentClassNamesArray())
            {
                try
                {
                    // Class.forName needs fully qualified names. A name that equals the activity's
                    // own class is skipped.
                    if (Class.forName(className) != activity.getClass())
                    {
                        return true;
                    }
                }
                catch (ClassNotFoundException e)
                {
                    // Not a reachable parent
                }
            }
            // Also reached when the array is empty or none of its names load.
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must run before the action bar is used, so that the subclass layout is in place first.
        setContentView();

        // This is null when the theme gives the activity no action bar, and then both steps below
        // are skipped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
        {
            if (!isToolbarEnabled())
            {
                actionBar.hide();
            }
            // The Up arrow shows only when a parent can be reached, which matches the check in
            // onOptionsItemSelected.
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId)
    {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home && isParentReachable())
        {
            // Always starts the first name in the array, whichever name made isParentReachable
            // true.
            Intent parent = new Intent().setClassName(this, getParentClassNamesArray()[0]);
            // If the parent is already in the task, the activities above it are closed instead of
            // stacking a new copy on top.
            parent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(parent);
            // Finishing removes this screen even when the flag has not cleared it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the ad service after a delay; this app has none, so it does nothing.
     */
    public void onDelayedAdLoad()
    {
    }

    /**
     * The no-argument hook the base onCreate calls to set the layout.
     */
    protected abstract void setContentView();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();
}
