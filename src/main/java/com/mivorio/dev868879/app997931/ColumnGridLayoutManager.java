/*
 * A grid layout manager that can raise its column count to suit the RecyclerView's actual width.
 * setSpanCount records the requested count. On attach, and once more after the first layout if the
 * view had no width yet, calculateSpanCount derives a count from that request and writes it
 * straight to GridLayoutManager. The view is held weakly and cleared on detach, so while detached
 * the requested count is used.
 */
package com.mivorio.dev868879.app997931;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
    /**
     * Held weakly so the manager does not keep the view alive; empty until attach.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
    protected int preferredSpanCount;

    public ColumnGridLayoutManager(Context context, int spanCount)
    {
        super(context, spanCount);
    }

    /**
     * Returns the request unchanged when no view is attached; when the view has no width yet, it
     * returns the request and registers a listener that recomputes after layout.
     */
    protected final int calculateSpanCount(int initialSpanCount)
    {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null)
        {
            return initialSpanCount;
        }

        if (recyclerView.getWidth() == 0)
        {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return initialSpanCount;
        }

        Context context = recyclerView.getContext();
        if (DisplayUtils.useAdaptiveColumns(context))
        {
            int width = recyclerView.getWidth();
            // Integer column width the requested count would give at the reference width.
            int idealWidth = DisplayUtils.getReferenceWidth(context) / initialSpanCount;

            int bestSpanCount = initialSpanCount;
            int bestDifference = Integer.MAX_VALUE;
            int previousDifference = Integer.MAX_VALUE;

            // Try up to 9 span counts, stopping once the column width starts moving away from the ideal
            for (int offset = 0; offset < 9; offset++)
            {
                int spanCount = initialSpanCount + offset;
                // Example: width 1200, request 3, ideal 300: span 3 gives diff 100, span 4 gives 0
                // (best), span 5 gives 60, which is above the previous 0, so 4 is returned.
                int newDifference = Math.abs(width / spanCount - idealWidth);

                if (newDifference < bestDifference)
                {
                    bestSpanCount = spanCount;
                    bestDifference = newDifference;
                }
                else if (newDifference > previousDifference)
                {
                    // An equal difference neither improves nor ends the search, so the loop goes
                    // on.
                    return bestSpanCount;
                }
                previousDifference = newDifference;
            }
            // After nine tries the best so far is returned; it is never below the request.
            return bestSpanCount;
        }
        else
        {
            recyclerView.getWidth();
        }
        return initialSpanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view)
    {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        // A computed count goes to GridLayoutManager's setSpanCount, so preferredSpanCount stays
        // the count that was asked for and each attach starts from it.
        super.setSpanCount(calculateSpanCount(preferredSpanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
    {
        super.onDetachedFromWindow(view, recycler);
        // Cleared so that later calls to calculateSpanCount return the request.
        recyclerViewRef = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount)
    {
        super.setSpanCount(spanCount);
        this.preferredSpanCount = spanCount;
    }

    /**
     * One-shot listener: it removes itself before recomputing, so it runs once per registration.
     */
    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener
    {
        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView v)
        {
            recyclerView = v;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout()
        {
            // Below API 16 only the older removal method exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else
            {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // As on attach, the computed count leaves preferredSpanCount as it was.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(preferredSpanCount));
        }
    }
}
