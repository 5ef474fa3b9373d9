/*
 * Collapsing relies on TextView's own maxLines and end ellipsis: applyLines switches between
 * mExpandMaxLines and no limit according to mIsExpanded. onDraw then uses isCut to check whether
 * the collapsed layout leaves text out and, if so, paints a fade and the label over the right end
 * of the last visible line. Both the click listener and setIsExpanded go through applyLines, but
 * only a tap fires the callback.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.steam.app.R;

/**
 * Text cut to a number of lines with a "展开" (expand) label drawn over the end of the last line.
 * Tapping the text while it is cut shows it in full and tells the ExpandCallback; an expanded
 * text stays expanded (the list keeps the state per row and passes it back through
 * setIsExpanded).
 */
public class ExpandTextView extends AppCompatTextView {

    public interface ExpandCallback {
        void onExpand();
    }

    private static final String EXPAND_TEXT = "展开";

    /**
     * Starts unlimited, so nothing is cut until setExpandMaxLines is called.
     */
    private int mExpandMaxLines = Integer.MAX_VALUE;
    private boolean mIsExpanded;
    private ExpandCallback mExpandCallback;
    private String mExpandText = EXPAND_TEXT;
    private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GradientDrawable mFade = new GradientDrawable();

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLabelPaint.setColor(ContextCompat.getColor(context, R.color.theme));
        mFade.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        // The fade goes from the first colour at its left edge to the second at its right edge, so
        // the cut text fades into the solid end under the label.
        mFade.setColors(new int[]{0x00FFFFFF, 0xFFFFFFFF});
        // With an end ellipsis, the last kept line reports an ellipsis count, which isCut reads.
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(v -> {
            // Taps while expanded, or on text that is not cut, do nothing, so there is no collapse
            // by tap. Before the first layout getLayout is null, so taps are ignored then as well.
            if (!mIsExpanded && isCut()) {
                setIsExpanded(true);
                if (mExpandCallback != null) {
                    mExpandCallback.onExpand();
                }
            }
        });
    }

    /** Lines shown while collapsed. */
    public void setExpandMaxLines(int maxLines) {
        mExpandMaxLines = maxLines;
        applyLines();
    }

    public void setIsExpanded(boolean isExpanded) {
        mIsExpanded = isExpanded;
        // Does not call the callback, so restoring a row's state from the list does not report a
        // new expand.
        applyLines();
    }

    public void setExpandCallback(ExpandCallback callback) {
        mExpandCallback = callback;
    }

    /** The label drawn over the end of the cut text, "展开" by default (e.g. "...更多"). */
    public void setExpandText(String expandText) {
        mExpandText = expandText;
        invalidate();
    }

    private void applyLines() {
        setMaxLines(mIsExpanded ? Integer.MAX_VALUE : mExpandMaxLines);
        invalidate();
    }

    /** Whether the collapsed layout leaves text out. */
    private boolean isCut() {
        Layout layout = getLayout();
        if (layout == null || layout.getLineCount() == 0) return false;
        int last = layout.getLineCount() - 1;
        // The second test also catches text cut at a line end, where the last line has no ellipsis
        // but ends before the text does.
        return layout.getEllipsisCount(last) > 0 || layout.getLineEnd(last) < getText().length();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIsExpanded || !isCut()) return;
        Layout layout = getLayout();
        // Uses the last line inside the limit, in case the layout has more lines than
        // mExpandMaxLines.
        int last = Math.min(layout.getLineCount(), mExpandMaxLines) - 1;
        if (last < 0) return;
        // The label follows the text size on each draw, so a setTextSize call needs nothing extra
        // here.
        mLabelPaint.setTextSize(getTextSize());
        float labelWidth = mLabelPaint.measureText(mExpandText);
        float right = getWidth() - getPaddingRight();
        int baseline = getPaddingTop() + layout.getLineBaseline(last);
        int lineTop = getPaddingTop() + layout.getLineTop(last);
        int lineBottom = getPaddingTop() + layout.getLineBottom(last);
        // Fade the cut text out under the label so the two do not overlap.
        mFade.setBounds((int) (right - labelWidth * 2), lineTop, (int) right, lineBottom);
        mFade.draw(canvas);
        canvas.drawText(mExpandText, right - labelWidth, baseline, mLabelPaint);
    }
}
