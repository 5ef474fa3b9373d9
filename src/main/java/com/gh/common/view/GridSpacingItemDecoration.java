/*
 * Gives every cell of a grid the offsets that make the gaps between columns equal to spacing and
 * between rows equal to verticalSpacing. The column comes from the adapter position alone, so each
 * item is assumed to fill one span and the rows to be filled in order.
 */
package com.gh.common.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing (in px) between the cells of a grid of spanCount columns. Columns are spaced by
 * spacing and rows by verticalSpacing; with includeEdge the outer edges get the same spacing,
 * otherwise the cells touch the list's edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpanCount;
    private final int mSpacing;
    private final boolean mIncludeEdge;
    private final int mVerticalSpacing;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, includeEdge, spacing);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge, int verticalSpacing) {
        // Clamped to at least 1, so the modulo and divisions in getItemOffsets never divide by
        // zero.
        mSpanCount = Math.max(1, spanCount);
        mSpacing = spacing;
        mIncludeEdge = includeEdge;
        mVerticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, keeps the offsets it was
        // given.
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % mSpanCount;

        if (mIncludeEdge) {
            // Each cell gives up the same total width: spacing * (spanCount + 1) / spanCount.
            outRect.left = mSpacing - column * mSpacing / mSpanCount;
            // Example with spanCount 3 and spacing 30: columns 0, 1 and 2 get left 30, 20, 10 and
            // right 10, 20, 30, so each inner gap is 10 + 20 = 30.
            outRect.right = (column + 1) * mSpacing / mSpanCount;
            // Only the first row gets a top offset and every row gets a bottom one, so rows are
            // verticalSpacing apart, not twice that.
            if (position < mSpanCount) {
                outRect.top = mVerticalSpacing;
            }
            outRect.bottom = mVerticalSpacing;
        } else {
            // Each cell gives up spacing * (spanCount - 1) / spanCount.
            outRect.left = column * mSpacing / mSpanCount;
            // Same example without the edge: left 0, 10, 20 and right 20, 10, 0, which keeps the
            // inner gaps at 30 and the outer edges at 0.
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount;
            // Every row but the first gets the row gap above it, and no cell gets a bottom offset.
            if (position >= mSpanCount) {
                outRect.top = mVerticalSpacing;
            }
        }
    }
}
