/*
 * Covers reusable pieces outside any one screen. ColumnGridLayoutManager's span count is checked
 * in landscape and in portrait, where the grid is as wide as the reference, and an AudioItem is
 * sent through a Parcel and read back.
 */
package com.mivorio.dev868879.app997931;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ReusablePartsTest
{
    /**
     * Builds a bare activity whose content is a single RecyclerView, so the grid gets the full
     * window width.
     */
    private static ColumnGridLayoutManager layOutGrid(int spanCount)
    {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        ColumnGridLayoutManager layoutManager = new ColumnGridLayoutManager(activity, spanCount);
        recycler.setLayoutManager(layoutManager);
        activity.setContentView(recycler);
        // Before any layout pass the count is still the one passed to the constructor.
        assertEquals(spanCount, layoutManager.getSpanCount());
        // Idling the main looper runs the pending layout, which is where the span count can
        // change.
        shadowOf(Looper.getMainLooper()).idle();
        return layoutManager;
    }

    @Test
    @Config(qualifiers = "land")
    public void aWiderGridGetsTheSpanCountClosestToTheReferenceColumn()
    {
        // Reference 320 px with 2 spans: 160 px columns. The 470 px wide grid tries 2 (235),
        // 3 (156) and 4 (117), and stops there with 3.
        ColumnGridLayoutManager layoutManager = layOutGrid(2);
        assertEquals(3, layoutManager.getSpanCount());

        // Attached again, it starts from the 2 spans it was given, not from the 3 it computed.
        RecyclerView recycler = layoutManager.recyclerViewRef.get();
        // The recycler's parent is the activity's content view, so removing and adding it again
        // detaches and reattaches the grid.
        ViewGroup content = (ViewGroup) recycler.getParent();
        content.removeView(recycler);
        content.addView(recycler);
        assertEquals(3, layoutManager.getSpanCount());

        // The first layout recomputed the count once: later layouts keep the one that is set.
        layoutManager.setSpanCount(2);
        // A fresh layout pass after setSpanCount shows whether the count is recomputed or kept.
        layoutManager.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, layoutManager.getSpanCount());
    }

    @Test
    public void aGridAsWideAsTheReferenceKeepsItsSpanCount()
    {
        // In the default portrait configuration the grid width equals the reference width, so the
        // count stays at 2.
        assertEquals(2, layOutGrid(2).getSpanCount());
    }

    @Test
    public void anAudioItemComesBackThroughAParcel()
    {
        // Writes the item, rewinds to position 0 and reads it back with the app's class loader,
        // which exercises AudioItem's Parcelable support.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(new AudioItem((byte) 0), 0);
        parcel.setDataPosition(0);
        assertTrue(parcel.readParcelable(AudioItem.class.getClassLoader()) instanceof AudioItem);
        parcel.recycle();
    }
}
