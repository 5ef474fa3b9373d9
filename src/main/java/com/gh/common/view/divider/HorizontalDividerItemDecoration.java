/*
 * Draws a solid line under every list child except the one bound to the adapter's last item.
 * getItemOffsets reserves mSize pixels under each such child and onDraw paints a rectangle into
 * exactly that gap. Both use isLast, so they always agree on which rows get a line. Builder holds
 * the values until build copies them into the final fields and the Paint.
 */
package com.gh.common.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal line under every row of a vertical list except the last one: [size] pixels high in
 * [color], inset by the left and right margins. Built with {@link Builder}, e.g.
 * {@code new Builder(context).size(1).color(c).margin(20).build()}.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSize;
    private final int mMarginLeft;
    private final int mMarginRight;
    private final Paint mPaint = new Paint();

    private HorizontalDividerItemDecoration(Builder builder) {
        mSize = builder.mSize;
        mMarginLeft = builder.mMarginLeft;
        mMarginRight = builder.mMarginRight;
        mPaint.setColor(builder.mColor);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * True for the adapter's last item (with 5 items, position 4). It is also true when the view
     * has no adapter position or no adapter is set, so such views get neither space nor a line.
     */
    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : mSize);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The line spans the list's inner width minus the margins: width 1080, no padding and
        // margin 20 give x from 20 to 1060.
        int left = parent.getPaddingLeft() + mMarginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - mMarginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts just below the child's bottom margin, where the reserved gap begins, and
            // follows translationY so the line moves with item animations.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + mSize, mPaint);
        }
    }

    public static class Builder {
        private int mSize = 1;
        /**
         * Transparent by default, so a builder without color reserves the space but the line
         * cannot be seen.
         */
        private int mColor = Color.TRANSPARENT;
        private int mMarginLeft;
        private int mMarginRight;

        public Builder(Context context) {
        }

        /**
         * Height of the line in pixels.
         */
        public Builder size(int size) {
            mSize = size;
            return this;
        }

        /**
         * Colour of the line (a colour value, not a resource id).
         */
        public Builder color(int color) {
            mColor = color;
            return this;
        }

        /**
         * Same inset on the left and on the right, in pixels.
         */
        public Builder margin(int margin) {
            return margin(margin, margin);
        }

        public Builder margin(int left, int right) {
            mMarginLeft = left;
            mMarginRight = right;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
