/*
 * Overrides ViewPager's two touch entry points to catch IllegalArgumentException and report the
 * event as not handled.
 */
package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable pages (the image viewer): multi-touch gestures handed back and forth
 * between a zooming child and the pager can make ViewPager throw "pointerIndex out of range";
 * such an event is dropped instead.
 */
public class Gh_ViewPager extends ViewPager {

    public Gh_ViewPager(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor lets the pager be inflated from XML.
     */
    public Gh_ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false leaves the event with the child instead of letting the pager take
            // the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // false reports the event as unhandled by the pager.
            return false;
        }
    }
}
