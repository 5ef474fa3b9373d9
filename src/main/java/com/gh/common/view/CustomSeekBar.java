/*
 * Draws the seek bar's progress number above the thumb. The constructor styles the text paint once
 * and adds mTextSpace to the top padding, so the bar itself sits lower. onDraw lets the SeekBar
 * draw first, then places the text in that reserved band and moves it sideways with the thumb.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.gh.common.util.DisplayUtils;
import com.steam.app.R;

/**
 * SeekBar that shows its current value as text above the thumb. Room for the text is kept as top
 * padding.
 */
public class CustomSeekBar extends AppCompatSeekBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private final int mTextSpace;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextSize(DisplayUtils.dip2px(11f));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.white));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextSpace = DisplayUtils.dip2px(16f);
        // A later setPadding call replaces this extra top padding, so the text band would have to
        // be added to it again.
        setPadding(getPaddingLeft(), getPaddingTop() + mTextSpace, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = String.valueOf(getProgress());
        mTextPaint.getTextBounds(text, 0, text.length(), mTextBounds);
        Rect thumbBounds = getThumb() != null ? getThumb().getBounds() : null;
        // The thumb's bounds are relative to the track origin, which AbsSeekBar shifts by
        // paddingLeft minus thumbOffset when it draws the thumb. Adding the same shift gives the
        // thumb's centre in view coordinates. Without a thumb the text is centred in the view.
        float x = thumbBounds != null
                ? getPaddingLeft() - getThumbOffset() + thumbBounds.exactCenterX()
                : getWidth() / 2f;
        // Centres the text in the band above paddingTop: with a 48 px band and text 24 px tall,
        // the baseline sits 12 px above paddingTop.
        float y = getPaddingTop() - (mTextSpace - mTextBounds.height()) / 2f;
        canvas.drawText(text, x, y, mTextPaint);
    }
}
