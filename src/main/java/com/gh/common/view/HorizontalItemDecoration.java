/*
 * Puts interval pixels to the left of every item but the first, so that gaps fall only between
 * items. With includeEdge, the first item also gets one on its left and the last item one on its
 * right.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gap of interval px between the items of a horizontal list of size items. With includeEdge the
 * first item also gets the gap before it and the last item after it.
 */
public class HorizontalItemDecoration extends RecyclerView.ItemDecoration {

    private final int mInterval;
    private final int mSize;
    private final boolean mIncludeEdge;

    public HorizontalItemDecoration(Context context, int interval, int size, boolean includeEdge) {
        mInterval = interval;
        mSize = size;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // Example with size 3, interval 8 and includeEdge: positions 0, 1 and 2 get left 8 and
        // right 0, 0, 8.
        int left = position == 0 ? (mIncludeEdge ? mInterval : 0) : mInterval;
        // mSize must equal the adapter's item count, or the trailing gap lands on another item or
        // on none.
        int right = position == mSize - 1 && mIncludeEdge ? mInterval : 0;
        outRect.set(left, 0, right, 0);
    }
}
