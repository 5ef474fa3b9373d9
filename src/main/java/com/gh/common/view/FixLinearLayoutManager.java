/*
 * Wraps LinearLayoutManager so that an IndexOutOfBoundsException from a layout pass is logged
 * rather than thrown, and switches predictive item animations off.
 */
package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager that survives the "Inconsistency detected" IndexOutOfBoundsException
 * RecyclerView throws when an adapter's data changes without a matching notify call; the layout
 * pass is dropped instead of crashing, and the next notify lays the list out again.
 */
public class FixLinearLayoutManager extends LinearLayoutManager {

    public FixLinearLayoutManager(Context context) {
        super(context);
    }

    public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * RecyclerView calls this signature by reflection when the layout manager is named in XML.
     */
    public FixLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The pass ends where the exception was thrown, so no further children are laid out in
            // it.
            e.printStackTrace();
        }
    }

    /**
     * Predictive animations replay stale positions, which is where the inconsistency shows up
     * first, so they are turned off.
     */
    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
