package com.gh.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.util.DisplayUtils;
import com.steam.app.R;

/**
 * Gap of interval dp between the rows of a vertical list, filled with a colour (the page
 * background by default). With showTopDivider the first row gets the same gap above it, so the
 * list does not start flush against what is above it.
 */
public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    /** Interval of the two-argument form: a hairline between rows. */
    private static final float DEFAULT_INTERVAL = 1F;

    private final int mInterval;
    private final boolean mShowTopDivider;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VerticalItemDecoration(Context context, boolean showTopDivider) {
        this(context, DEFAULT_INTERVAL, showTopDivider);
    }

    public VerticalItemDecoration(Context context, float interval, boolean showTopDivider) {
        this(context, interval, showTopDivider, R.color.text_f5f5f5);
    }

    public VerticalItemDecoration(Context context, float interval, boolean showTopDivider, @ColorRes int colorRes) {
        mInterval = interval <= 0 ? 0 : Math.max(1, DisplayUtils.dip2px(interval));
        mShowTopDivider = showTopDivider;
        mPaint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int top = position == 0 ? (mShowTopDivider ? mInterval : 0) : mInterval;
        outRect.set(0, top, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mInterval == 0) return;
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (position == 0 && !mShowTopDivider)) continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int bottom = child.getTop() - params.topMargin + Math.round(child.getTranslationY());
            c.drawRect(left, bottom - mInterval, right, bottom, mPaint);
        }
    }
}
