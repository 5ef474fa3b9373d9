/*
 * Custom-drawn download button. Callers set a DownloadType, a label and a progress value, and each
 * setter stores its value and invalidates. The type picks the background and text colours in
 * updateColors, and isInProgress uses it to decide whether the progress fill is drawn. onDraw
 * paints a pill-shaped background, then the fill clipped to the progress fraction, then the
 * centred label on top, so the label stays readable over both.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.gh.common.util.DisplayUtils;
import com.steam.app.R;

/**
 * Download button of the game detail page: a rounded bar with a centred label. While a download
 * (or an xapk unzip) runs, the bar fills from the left with the progress, out of 1000; in the other
 * states it is a solid button whose colour tells whether it can be pressed.
 */
public class DownloadProgressBar extends View {

    /** What the button does when pressed, and so how it looks. */
    public enum DownloadType {
        NORMAL,
        PLUGIN,
        DOWNLOADING_NORMAL,
        DOWNLOADING_PLUGIN,
        INSTALL_NORMAL,
        INSTALL_PLUGIN,
        LAUNCH_OR_OPEN,
        NONE,
        NONE_WITH_HINT,
        RESERVABLE,
        RESERVED,
        UPDATING,
        H5_GAME,
        XAPK_UNZIPPING
    }

    /**
     * Progress is in thousandths, so setProgress(500) fills half the bar.
     */
    public static final int MAX_PROGRESS = 1000;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    /**
     * null is never stored here; setDownloadType maps it to NORMAL.
     */
    private DownloadType mDownloadType = DownloadType.NORMAL;
    private String mText = "";
    private int mProgress;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(DisplayUtils.dip2px(15f));
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.theme));
        // Makes the view take touches and clicks like a button even before a click listener is
        // set.
        setClickable(true);
        // Runs once here so the paints have colours before the first setDownloadType call.
        updateColors();
    }

    public void setDownloadType(DownloadType downloadType) {
        mDownloadType = downloadType == null ? DownloadType.NORMAL : downloadType;
        updateColors();
        invalidate();
    }

    public DownloadType getDownloadType() {
        return mDownloadType;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        // The label exists only on the canvas, so it is also set as the content description for
        // accessibility services.
        setContentDescription(mText);
        invalidate();
    }

    public void setText(@StringRes int textRes) {
        setText(getContext().getString(textRes));
    }

    public String getText() {
        return mText;
    }

    /** Progress out of MAX_PROGRESS; shown while downloading or unzipping. */
    public void setProgress(int progress) {
        // Out-of-range values are clamped: 1200 becomes 1000 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * These are the three states that show a fill; in every other state mProgress is kept but not
     * drawn.
     */
    private boolean isInProgress() {
        return mDownloadType == DownloadType.DOWNLOADING_NORMAL
                || mDownloadType == DownloadType.DOWNLOADING_PLUGIN
                || mDownloadType == DownloadType.XAPK_UNZIPPING;
    }

    private void updateColors() {
        Context context = getContext();
        int background;
        int textColor;
        // Progress states get a light background with dark text so the theme-coloured fill shows
        // against it. The plugin states get their own background, and the NONE, NONE_WITH_HINT,
        // UPDATING and RESERVED group shares another. Every other type uses the theme colour.
        switch (mDownloadType) {
            case DOWNLOADING_NORMAL:
            case DOWNLOADING_PLUGIN:
            case XAPK_UNZIPPING:
                background = ContextCompat.getColor(context, R.color.text_EEF5FB);
                textColor = ContextCompat.getColor(context, R.color.text_333333);
                break;
            case PLUGIN:
            case INSTALL_PLUGIN:
                background = ContextCompat.getColor(context, R.color.text_FF6D3C);
                textColor = ContextCompat.getColor(context, R.color.white);
                break;
            case NONE:
            case NONE_WITH_HINT:
            case UPDATING:
            case RESERVED:
                background = ContextCompat.getColor(context, R.color.text_cccccc);
                textColor = ContextCompat.getColor(context, R.color.white);
                break;
            default:
                background = ContextCompat.getColor(context, R.color.theme);
                textColor = ContextCompat.getColor(context, R.color.white);
                break;
        }
        mBackgroundPaint.setColor(background);
        mTextPaint.setColor(textColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn until the view is larger than its padding.
        if (width <= 0 || height <= 0) return;
        // A corner radius of half the height gives fully round ends.
        float radius = height / 2f;
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
        canvas.drawRoundRect(mRect, radius, radius, mBackgroundPaint);

        if (isInProgress() && mProgress > 0) {
            canvas.save();
            // The clip cuts the full rounded shape at the progress point, so the fill keeps the
            // round left end: at width 300 and progress 250 the fill ends 75 px from the left
            // edge.
            canvas.clipRect(mRect.left, mRect.top, mRect.left + width * mProgress / MAX_PROGRESS, mRect.bottom);
            canvas.drawRoundRect(mRect, radius, radius, mProgressPaint);
            canvas.restore();
        }

        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // ascent is negative, so this shifts the baseline until the middle of the glyph box lies
        // on the bar's vertical centre.
        float baseline = mRect.centerY() - (metrics.ascent + metrics.descent) / 2f;
        canvas.drawText(mText, mRect.centerX(), baseline, mTextPaint);
    }
}
