/*
 * Item decoration that reserves divider space on the right and bottom of each cell in
 * getItemOffsets and paints it in onDraw, using the same last-column and last-row tests in both.
 * Rows and columns are derived from the adapter position alone, so every item is taken to fill one
 * span.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lines of dividerSize px between the cells of a grid of spanCount columns: a line to the right
 * of every cell but the last in its row, and a line below every cell but those of the last row.
 */
public class GridDivider extends RecyclerView.ItemDecoration {

    private final int mDividerSize;
    private final int mSpanCount;
    private final Paint mPaint = new Paint();

    public GridDivider(Context context, int dividerSize, int spanCount, @ColorInt int color) {
        mDividerSize = dividerSize;
        // A span count below 1 is treated as 1, which also keeps the modulo and division from
        // dividing by zero.
        mSpanCount = Math.max(1, spanCount);
        mPaint.setColor(color);
    }

    private boolean isLastColumn(int position) {
        // With three columns, positions 2, 5 and 8 end a row, since (2 + 1) % 3 is 0.
        return (position + 1) % mSpanCount == 0;
    }

    private boolean isLastRow(int position, int itemCount) {
        // Rounds up for a partly filled last row: 7 items in 3 columns give 3 rows, so positions 6
        // and above are in the last row.
        int rows = (itemCount + mSpanCount - 1) / mSpanCount;
        return position / mSpanCount == rows - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int itemCount = state.getItemCount();
        // The divider is added only to the cell's own right and bottom, never to its left or top.
        outRect.set(0, 0, isLastColumn(position) ? 0 : mDividerSize, isLastRow(position, itemCount) ? 0 : mDividerSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int itemCount = state.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children without an adapter position, such as ones being removed, get no lines.
            if (position == RecyclerView.NO_POSITION) continue;
            if (!isLastColumn(position)) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerSize,
                        child.getBottom() + (isLastRow(position, itemCount) ? 0 : mDividerSize), mPaint);
            }
            if (!isLastRow(position, itemCount)) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDividerSize, mPaint);
            }
        }
    }
}
