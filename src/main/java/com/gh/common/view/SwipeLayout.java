package com.gh.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout with a surface view (its last child) that can be dragged away from one edge to pull a
 * bottom view (its first child) into sight from that edge. Releasing past half of the bottom
 * view's size opens it, otherwise it closes again. Listeners follow the whole cycle.
 */
public class SwipeLayout extends FrameLayout {

    public enum DragEdge {
        Left, Top, Right, Bottom
    }

    public enum Status {
        Middle, Open, Close
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final ViewDragHelper mDragHelper;
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private DragEdge mDragEdge = DragEdge.Right;
    private boolean mSwipeEnabled = true;
    private Status mLastStatus = Status.Close;
    private boolean mStartNotified;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setDragEdge(DragEdge dragEdge) {
        if (mDragEdge == dragEdge) return;
        mDragEdge = dragEdge;
        // A new edge restarts from the closed position.
        mLastStatus = Status.Close;
        requestLayout();
    }

    public DragEdge getDragEdge() {
        return mDragEdge;
    }

    public void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    public boolean isSwipeEnabled() {
        return mSwipeEnabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        mSwipeListeners.remove(listener);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null) return Status.Close;
        int left = surface.getLeft();
        int top = surface.getTop();
        if (left == getPaddingLeft() && top == getPaddingTop()) return Status.Close;
        if (left == openLeft() && top == openTop()) return Status.Open;
        return Status.Middle;
    }

    private int dragDistance() {
        View bottom = getBottomView();
        if (bottom == null) return 0;
        return (mDragEdge == DragEdge.Left || mDragEdge == DragEdge.Right)
                ? bottom.getMeasuredWidth() : bottom.getMeasuredHeight();
    }

    private int openLeft() {
        switch (mDragEdge) {
            case Left:
                return getPaddingLeft() + dragDistance();
            case Right:
                return getPaddingLeft() - dragDistance();
            default:
                return getPaddingLeft();
        }
    }

    private int openTop() {
        switch (mDragEdge) {
            case Top:
                return getPaddingTop() + dragDistance();
            case Bottom:
                return getPaddingTop() - dragDistance();
            default:
                return getPaddingTop();
        }
    }

    public void open() {
        smoothSlideTo(openLeft(), openTop());
    }

    public void close() {
        smoothSlideTo(getPaddingLeft(), getPaddingTop());
    }

    private void smoothSlideTo(int left, int top) {
        View surface = getSurfaceView();
        if (surface == null) return;
        if (mDragHelper.smoothSlideViewTo(surface, left, top)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dispatchStatus();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        if (surface == null) return;
        boolean open = mLastStatus == Status.Open;
        int surfaceLeft = open ? openLeft() : getPaddingLeft();
        int surfaceTop = open ? openTop() : getPaddingTop();
        surface.layout(surfaceLeft, surfaceTop, surfaceLeft + surface.getMeasuredWidth(), surfaceTop + surface.getMeasuredHeight());
        layoutBottomView(surface);
    }

    /** Keeps the bottom view against the surface on the drag edge side. */
    private void layoutBottomView(View surface) {
        View bottom = getBottomView();
        if (bottom == null) return;
        int w = bottom.getMeasuredWidth();
        int h = bottom.getMeasuredHeight();
        int l;
        int t;
        switch (mDragEdge) {
            case Left:
                l = surface.getLeft() - w;
                t = surface.getTop();
                break;
            case Right:
                l = surface.getRight();
                t = surface.getTop();
                break;
            case Top:
                l = surface.getLeft();
                t = surface.getTop() - h;
                break;
            case Bottom:
            default:
                l = surface.getLeft();
                t = surface.getBottom();
                break;
        }
        bottom.layout(l, t, l + w, t + h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mSwipeEnabled || !isEnabled()) {
            mDragHelper.cancel();
            return false;
        }
        try {
            return mDragHelper.shouldInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mSwipeEnabled || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        try {
            mDragHelper.processTouchEvent(event);
        } catch (IllegalArgumentException e) {
            return false;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void dispatchStatus() {
        Status status = getOpenStatus();
        if (status == Status.Middle) {
            if (!mStartNotified) {
                mStartNotified = true;
                for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
                    if (mLastStatus == Status.Close) {
                        listener.onStartOpen(this);
                    } else {
                        listener.onStartClose(this);
                    }
                }
            }
            return;
        }
        mStartNotified = false;
        if (status == mLastStatus) return;
        mLastStatus = status;
        for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
            if (status == Status.Open) {
                listener.onOpen(this);
            } else {
                listener.onClose(this);
            }
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return mSwipeEnabled && child == getSurfaceView() && getBottomView() != null;
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return (mDragEdge == DragEdge.Left || mDragEdge == DragEdge.Right) ? dragDistance() : 0;
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return (mDragEdge == DragEdge.Top || mDragEdge == DragEdge.Bottom) ? dragDistance() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            int closed = getPaddingLeft();
            switch (mDragEdge) {
                case Left:
                    return Math.max(closed, Math.min(left, openLeft()));
                case Right:
                    return Math.min(closed, Math.max(left, openLeft()));
                default:
                    return closed;
            }
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            int closed = getPaddingTop();
            switch (mDragEdge) {
                case Top:
                    return Math.max(closed, Math.min(top, openTop()));
                case Bottom:
                    return Math.min(closed, Math.max(top, openTop()));
                default:
                    return closed;
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            layoutBottomView(changedView);
            for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
                listener.onUpdate(SwipeLayout.this, left - getPaddingLeft(), top - getPaddingTop());
            }
            dispatchStatus();
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
                listener.onHandRelease(SwipeLayout.this, xvel, yvel);
            }
            int distance = dragDistance();
            int moved = Math.abs(releasedChild.getLeft() - getPaddingLeft()) + Math.abs(releasedChild.getTop() - getPaddingTop());
            if (distance > 0 && moved > distance / 2) {
                mDragHelper.settleCapturedViewAt(openLeft(), openTop());
            } else {
                mDragHelper.settleCapturedViewAt(getPaddingLeft(), getPaddingTop());
            }
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE) {
                dispatchStatus();
            }
        }
    }
}
