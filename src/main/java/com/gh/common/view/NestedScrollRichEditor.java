/*
 * Turns the editor's vertical drags into nested scrolling. On each move past the touch slop, the
 * parent may consume part of the distance first; the WebView then scrolls from the event itself,
 * and whatever it did not scroll is offered to the parent afterwards. The parent's scrolling can
 * move this view on screen, so every event handed on is shifted by the accumulated window offset,
 * and the finger's last position is corrected by the same amounts. The NestedScrollingChild
 * methods all forward to one NestedScrollingChildHelper.
 */
package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * RichEditor inside a CoordinatorLayout: its vertical drags are offered to the nested scrolling
 * parent first (so an app bar above collapses and expands), and only the rest scrolls the editor.
 */
public class NestedScrollRichEditor extends RichEditor implements NestedScrollingChild {

    private final NestedScrollingChildHelper mChildHelper;
    private final int[] mScrollConsumed = new int[2];
    /**
     * Filled by the helper with how far this view moved in the window during the last dispatch.
     */
    private final int[] mScrollOffset = new int[2];
    private final int mTouchSlop;
    private int mLastY;
    /**
     * Sum of those moves since the gesture's down, added to every later event of the gesture.
     */
    private int mNestedOffsetY;
    /**
     * Set once the finger has moved more than mTouchSlop; until then nothing is offered to the
     * parent, so taps and small jitter stay with the page.
     */
    private boolean mDragging;

    public NestedScrollRichEditor(Context context) {
        this(context, null);
    }

    public NestedScrollRichEditor(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollRichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChildHelper = new NestedScrollingChildHelper(this);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Enabled only here, after mChildHelper exists, since setNestedScrollingEnabled ignores
        // calls made before that.
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The copy is shifted and passed on, which leaves the caller's event unchanged; it is
        // recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts with no offset left over from the previous one.
            mNestedOffsetY = 0;
        }
        event.offsetLocation(0, mNestedOffsetY);
        // Read from the unshifted event, so deltas follow the finger relative to where the view
        // now is.
        int eventY = (int) ev.getY();
        boolean handled;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastY = eventY;
                mDragging = false;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                handled = super.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, which scrolls the content further down.
                int deltaY = mLastY - eventY;
                if (!mDragging && Math.abs(deltaY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging && dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    // Example: a delta of 30 of which the parent consumes 20 leaves 10 as the
                    // editor's share below.
                    deltaY -= mScrollConsumed[1];
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                }
                if (mDragging) {
                    // Makes up for this view having moved, so the next delta counts only the
                    // finger's own motion.
                    mLastY = eventY - mScrollOffset[1];
                }
                int oldScrollY = getScrollY();
                handled = super.onTouchEvent(event);
                // How far the WebView itself scrolled on this event.
                int scrolled = getScrollY() - oldScrollY;
                // The rest of the share, for example 10 - 4 = 6 when the editor scrolled only 4,
                // is offered to the parent afterwards.
                if (mDragging && dispatchNestedScroll(0, scrolled, 0, deltaY - scrolled, mScrollOffset)) {
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                    mLastY -= mScrollOffset[1];
                }
                break;
            default:
                handled = super.onTouchEvent(event);
                // Up, cancel and every other action end the nested scroll after the WebView has
                // handled the event.
                stopNestedScroll();
                break;
        }
        event.recycle();
        return handled;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Guards calls made while the superclass constructor runs, before mChildHelper is
        // assigned.
        if (mChildHelper != null) {
            mChildHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper != null && mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
