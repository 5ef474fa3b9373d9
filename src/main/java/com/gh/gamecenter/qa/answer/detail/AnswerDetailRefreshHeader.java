/*
 * A pull-to-refresh header for SmartRefresh layouts, built on the library's classic indicator,
 * with pull-down and release texts that callers can set. The constructor reads margins, sizes,
 * spinner style, arrow drawable, text size and colors from XML attributes, recycles the array and
 * only then shows pullDownText. onStateChanged switches the text, the arrow's visibility and its
 * rotation for each refresh state. Calls to b go through setPrimaryColorHeader, so that method is
 * the only path to super.b.
 */
package com.gh.gamecenter.qa.answer.detail;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.InternalClassics;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.steam.app.R;

public class AnswerDetailRefreshHeader extends InternalClassics implements RefreshHeader {
    /**
     * Public and empty by default, and shown once by the constructor's last step, so a value
     * assigned later appears only when PullDownToRefresh is reached.
     */
    public String pullDownText = "";
    public String releaseText = "";

    /**
     * Delegates to setPrimaryColorHeader, which calls super.b and casts the result, so calling
     * either name reaches the same base method.
     */
    @Override
    public InternalClassics b(int i) {
        return setPrimaryColorHeader(i);
    }

    public AnswerDetailRefreshHeader(Context context) {
        this(context, null);
    }

    public AnswerDetailRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerDetailRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (releaseText == null) {
            releaseText = context.getString(R.string.srl_header_release);
        }
        View arrowView = p;
        View progressView = q;
        LinearLayout linearLayout = r;
        DensityUtil density = new DensityUtil();
        d(0);
        u = null;
        // attribute indices below refer to the library's header styleable
        TypedArray ta = context.obtainStyledAttributes(attrs, com.scwang.smartrefresh.layout.R.styleable.u);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        LinearLayout.LayoutParams lpLinearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        lpLinearLayout.topMargin = ta.getDimensionPixelSize(13, density.b(0));
        // When the attribute is absent, the progress margin defaults to density.b(20); the arrow
        // copies the same value so both views line up.
        lpProgress.rightMargin = ta.getDimensionPixelSize(4, density.b(20));
        lpArrow.rightMargin = lpProgress.rightMargin;

        lpArrow.width = ta.getLayoutDimension(3, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(3, lpArrow.height);

        lpProgress.width = ta.getLayoutDimension(6, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(6, lpProgress.height);
        // Attribute 7 is read after 3 and 6, so when present it gives the arrow and the progress
        // view the same size.
        lpArrow.width = ta.getLayoutDimension(7, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(7, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(7, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(7, lpProgress.height);

        y = ta.getInt(9, y);
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(1, mSpinnerStyle.ordinal())];

        if (ta.hasValue(2)) {
            p.setImageDrawable(ta.getDrawable(2));
        } else {
            t = new ArrowDrawable();
            t.a(0xff666666);
            p.setImageDrawable(t);
        }

        if (ta.hasValue(12)) {
            o.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(12, DensityUtil.a(16)));
        } else {
            o.setTextSize(16);
        }

        if (ta.hasValue(10)) {
            c(ta.getColor(10, 0));
        }
        if (ta.hasValue(0)) {
            // The primary color is applied through setPrimaryColorHeader, which ends in super.b.
            setPrimaryColorHeader(ta.getColor(0, 0));
        }
        ta.recycle();

        // The text is set after the attributes are read and recycled; in a layout preview it stays
        // empty.
        o.setText(!isInEditMode() ? pullDownText : "");
    }

    /**
     * Both outcomes clear the text, then the library's finish result is returned unchanged.
     */
    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (success) {
            o.setText("");
        } else {
            o.setText("");
        }
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View arrowView = p;
        // States not listed, including None, leave the text and arrow as they are.
        // ReleaseToRefresh turns the arrow to 180 degrees, and PullDownToRefresh shows it again
        // and turns it back to 0.
        switch (newState) {
            case PullDownToRefresh:
                o.setText(pullDownText);
                arrowView.setVisibility(VISIBLE);
                arrowView.animate().rotation(0);
                break;
            case Loading:
                arrowView.setVisibility(GONE);
                o.setText("");
                break;
            // ReleaseToTwoLevel only resets the rotation and keeps the current text and
            // visibility.
            case ReleaseToTwoLevel:
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
            case RefreshReleased:
                o.setText("");
                arrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                o.setText(releaseText);
                arrowView.animate().rotation(180);
                break;
        }
    }

    /**
     * Casts the InternalClassics returned by super.b to this header type, so callers can chain
     * header-specific calls.
     */
    public AnswerDetailRefreshHeader setPrimaryColorHeader(int color) {
        return (AnswerDetailRefreshHeader) super.b(color);
    }
}
