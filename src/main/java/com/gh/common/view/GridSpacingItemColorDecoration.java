/*
 * Item decoration that splits the column spacing between neighbouring cells in getItemOffsets. In
 * onDraw it calls getItemOffsets again for each child and paints exactly those gaps. The span
 * count is read from the layout manager each time, so the decoration follows a change in the
 * number of columns. Columns come from the adapter position, so each item is taken to fill one
 * span.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Spacing between the cells of a grid, in px: horizontalSpacing between columns and
 * verticalSpacing between rows, with the gaps painted in a colour. The outer edges get no spacing.
 */
public class GridSpacingItemColorDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    private final Paint mPaint = new Paint();

    public GridSpacingItemColorDecoration(Context context, int horizontalSpacing, int verticalSpacing, @ColorRes int colorRes) {
        mHorizontalSpacing = horizontalSpacing;
        mVerticalSpacing = verticalSpacing;
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as one column, so its cells get only top spacing.
        return 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int spanCount = getSpanCount(parent);
        int column = position % spanCount;
        // Each cell gives up the same total width, while neighbours add up to the full spacing.
        // For spacing 30 and 3 columns, left/right are 0/20, 10/10 and 20/0, so every gap is 30 px
        // and every column loses 20 px.
        outRect.left = column * mHorizontalSpacing / spanCount;
        outRect.right = mHorizontalSpacing - (column + 1) * mHorizontalSpacing / spanCount;
        // Every cell after the first row gets spacing above it; the first row stays flush with the
        // top.
        outRect.top = position >= spanCount ? mVerticalSpacing : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Recomputes the same offsets the layout used, so the painted strips match the gaps.
            getItemOffsets(offsets, child, parent, state);
            int left = child.getLeft();
            int top = child.getTop();
            int right = child.getRight();
            int bottom = child.getBottom();
            // The side strips start at top minus offsets.top, so they also fill the corners beside
            // the top strip.
            if (offsets.left > 0) c.drawRect(left - offsets.left, top - offsets.top, left, bottom, mPaint);
            if (offsets.right > 0) c.drawRect(right, top - offsets.top, right + offsets.right, bottom, mPaint);
            if (offsets.top > 0) c.drawRect(left, top - offsets.top, right, top, mPaint);
        }
    }
}
