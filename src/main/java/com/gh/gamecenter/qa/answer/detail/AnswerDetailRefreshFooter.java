/*
 * A load-more footer for SmartRefresh layouts, built on the library's classic indicator, with
 * pull-up and release texts that callers can set. The constructor styles the text and indicator
 * views, then reads margins, sizes, spinner style, drawable, text size and colors from XML
 * attributes before recycling the array. The noMoreData flag, changed through setNoMoreData,
 * controls three callbacks: while it is set, onStateChanged and onStartAnimator do nothing, and
 * onFinish returns 0 without calling the library.
 */
package com.gh.gamecenter.qa.answer.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.steam.app.R;

public class AnswerDetailRefreshFooter extends InternalClassics<AnswerDetailRefreshFooter> implements RefreshFooter {
    /**
     * Both texts start empty and are public, so callers assign them after construction. The
     * constructor shows pullUpText right away, so a later value appears only after a state change
     * or setNoMoreData(false).
     */
    public String pullUpText = "";
    public String releaseText = "";
    /**
     * Starts false, so the footer acts as a normal load indicator until setNoMoreData(true) is
     * called.
     */
    protected boolean noMoreData = false;

    public AnswerDetailRefreshFooter(Context context) {
        this(context, null);
    }

    public AnswerDetailRefreshFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerDetailRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (releaseText == null) {
            releaseText = context.getString(R.string.srl_footer_release);
        }
        View arrowView = p;
        View progressView = q;
        DensityUtil density = new DensityUtil();
        o.setTextColor(0xFF666666);

        // isInEditMode is true in a layout preview, where the text is left empty.
        o.setText(!isInEditMode() ? pullUpText : "");
        d(0);
        u = null;
        // attribute indices below refer to the library's footer styleable
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.i);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();

        // When the attribute is absent, the progress margin defaults to density.b(20); the arrow
        // copies the same value so both views sit at the same offset.
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, density.b(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);
        // Attribute 7 is read after 3 and 6, so when present it gives both views the same width
        // and height and overrides the per-view values.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        y = ta.getInt(8, y);
        // The stored integer is used as a SpinnerStyle ordinal, with the current style's ordinal
        // as the default, so a missing attribute keeps the current style.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];

        // A drawable from XML becomes the arrow image; otherwise a fresh ArrowDrawable is built
        // the same way resetArrowIcon builds one.
        if (ta.hasValue(2)) {
            p.setImageDrawable(ta.getDrawable(2));
        } else {
            t = new ArrowDrawable();
            t.a(0xff666666);
            p.setImageDrawable(t);
        }
        if (ta.hasValue(10)) {
            // A size from XML is applied in pixels; without it, setTextSize(16) uses its default
            // unit, scaled sp.
            o.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(10, DensityUtil.a(16)));
        } else {
            o.setTextSize(16);
        }

        if (ta.hasValue(9)) {
            c(ta.getColor(9, 0));
        }
        if (ta.hasValue(0)) {
            b(ta.getColor(0, 0));
        }
        ta.recycle();
    }

    /**
     * While no more data is flagged, the library's start animation is skipped.
     */
    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        if (!noMoreData) {
            super.onStartAnimator(refreshLayout, height, maxDragHeight);
        }
    }

    /**
     * When more data may come, the text is cleared and the library's result is passed through;
     * otherwise the method returns 0 and never calls super.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (!noMoreData) {
            o.setText("");
            return super.onFinish(refreshLayout, success);
        }
        return 0;
    }

    /**
     * Colors are forwarded only when the spinner style is FixedBehind; every other style ignores
     * them.
     */
    @Deprecated
    @Override
    public void setPrimaryColors(int... colors) {
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // The view is updated only when the value actually changes, so repeated calls with the
        // same value do nothing; true is returned in every case.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = p;
            if (noMoreData) {
                o.setText("");
                arrowView.setVisibility(GONE);
            } else {
                o.setText(pullUpText);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    /**
     * Replaces any arrow drawable from XML with a newly built default ArrowDrawable, exactly as
     * the constructor does when no drawable attribute is given.
     */
    public void resetArrowIcon() {
        t = new ArrowDrawable();
        t.a(0xff666666);
        p.setImageDrawable(t);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View arrowView = p;
        if (!noMoreData) {
            switch (newState) {
                // None has no break, so it falls through to the next case: it shows the arrow and
                // then also sets pullUpText and the 180-degree rotation of PullUpToLoad.
                case None:
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    o.setText(pullUpText);
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    arrowView.setVisibility(GONE);
                    o.setText("");
                    break;
                // ReleaseToLoad turns the arrow back to 0 degrees, reversing the pull-up rotation;
                // states not listed change nothing.
                case ReleaseToLoad:
                    o.setText(releaseText);
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    o.setText("");
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }
}
