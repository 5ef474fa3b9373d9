/*
 * Lets a ViewPager turn touch paging off and on. When it is off, the pager neither steals touches
 * from its pages nor drags, while setCurrentItem still changes pages.
 */
package com.fenvifen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swipe paging can be switched off; pages can then only be changed from code.
 * Swiping is on by default.
 */
public class NoScrollableViewPager extends ViewPager {

    private boolean scrollable = true;

    public NoScrollableViewPager(Context context) {
        super(context);
    }

    public NoScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is off, super is not called, so touches go to the pages and the pager's drag
        // tracking never starts.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false here means a touch that reaches the pager itself is not consumed and
        // moves nothing.
        return scrollable && super.onTouchEvent(ev);
    }
}
