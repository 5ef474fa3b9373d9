package com.gh.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.gh.common.util.DisplayUtils;
import com.google.android.material.tabs.TabLayout;
import com.steam.app.R;

/**
 * Rounded bar drawn under the selected tab of a TabLayout, indicatorWidth dp wide and centred on
 * the tab. It slides between tabs with the pager's scroll offset. The view is meant to sit
 * directly below the TabLayout with the same horizontal extent.
 */
public class TabIndicatorView extends View implements ViewPager.OnPageChangeListener {

    private static final int DEFAULT_INDICATOR_WIDTH = 20;
    private static final float INDICATOR_HEIGHT_DP = 3f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mIndicatorRect = new RectF();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private int mIndicatorWidth = DEFAULT_INDICATOR_WIDTH;
    private int mPosition;
    private float mPositionOffset;

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(ContextCompat.getColor(context, R.color.theme));
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        mTabLayout = tabLayout;
        // The tabs' positions are only known once the TabLayout has been laid out.
        tabLayout.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> invalidate());
        invalidate();
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        mPosition = viewPager.getCurrentItem();
        mPositionOffset = 0f;
        invalidate();
    }

    /** Width of the bar, in dp. */
    public void setIndicatorWidth(int indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        invalidate();
    }

    public int getIndicatorWidth() {
        return mIndicatorWidth;
    }

    /**
     * Places the bar for the given page and scroll offset at once, for when the pager was moved
     * before this view was attached to it.
     */
    public void generatePath(int position, float positionOffset) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        generatePath(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        if (mPositionOffset == 0f) {
            generatePath(position, 0f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** Centre x of the tab at position, relative to the TabLayout's left edge, or -1. */
    private float tabCenter(int position) {
        if (mTabLayout == null || mTabLayout.getChildCount() == 0) return -1;
        View strip = mTabLayout.getChildAt(0);
        if (!(strip instanceof ViewGroup)) return -1;
        ViewGroup tabStrip = (ViewGroup) strip;
        if (position < 0 || position >= tabStrip.getChildCount()) return -1;
        View tab = tabStrip.getChildAt(position);
        return strip.getLeft() + tab.getLeft() + tab.getWidth() / 2f - mTabLayout.getScrollX();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float current = tabCenter(mPosition);
        if (current < 0) return;
        float next = tabCenter(mPosition + 1);
        float center = next < 0 ? current : current + (next - current) * mPositionOffset;
        // The TabLayout may start further left or right than this view.
        float offset = mTabLayout.getLeft() - getLeft();
        float halfWidth = DisplayUtils.dip2px(mIndicatorWidth) / 2f;
        float height = Math.min(getHeight(), DisplayUtils.dip2px(INDICATOR_HEIGHT_DP));
        float top = (getHeight() - height) / 2f;
        mIndicatorRect.set(center + offset - halfWidth, top, center + offset + halfWidth, top + height);
        canvas.drawRoundRect(mIndicatorRect, height / 2f, height / 2f, mPaint);
    }
}
