/*
 * SmartRefreshLayout with three additions. onInterceptTouchEvent records where each gesture starts
 * and, once the gesture turns mainly horizontal, stops the layout from taking it.
 * setOnRefreshListener wraps the listener so mRefreshing turns true when a refresh starts, and
 * finishRefresh clears it again. autoRefresh checks that flag and then replays a synthetic finger
 * pull through onTouchEvent, sized from the header height and from the drag rate that setDragRate
 * remembers.
 */
package com.gh.common.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh layout for pages with horizontal pagers and lists inside: it only reacts to
 * gestures that are mainly vertical and never loads more by itself. It also remembers whether a
 * refresh is running and can start one from code.
 */
public class DumbRefreshLayout extends SmartRefreshLayout {

    private static final float DEFAULT_DRAG_RATE = 0.5f;
    private static final int AUTO_REFRESH_STEPS = 10;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mHorizontalGesture;
    private boolean mRefreshing;
    /**
     * Kept in step with the parent's drag rate because simulatePull reads it from here.
     */
    private float mDragRate = DEFAULT_DRAG_RATE;

    public DumbRefreshLayout(Context context) {
        this(context, null);
    }

    public DumbRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setEnableLoadMore(false);
    }

    /**
     * A header declared as a child in the layout (like SwipeRefreshHeader) becomes the refresh
     * header.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first RefreshHeader child is used; it is detached from the layout before being
        // handed to setRefreshHeader.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader) {
                removeView(child);
                setRefreshHeader((RefreshHeader) child);
                break;
            }
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        // The wrapper is installed even for a null listener, so mRefreshing still turns true when
        // a refresh starts.
        return super.setOnRefreshListener(refreshLayout -> {
            mRefreshing = true;
            if (listener != null) {
                listener.onRefresh(refreshLayout);
            }
        });
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return super.setDragRate(rate);
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** The outcome is shown by the header's finish text; the layout closes either way. */
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        mRefreshing = false;
        return super.finishRefresh(delayed);
    }

    /**
     * Starts a refresh as if the user had pulled: after delayed ms the header is pulled out over
     * duration ms to dragRate times its release height and let go.
     */
    public boolean autoRefresh(int delayed, final int duration, final float dragRate) {
        // Returns false and schedules nothing while a refresh is marked as running; a negative
        // delay counts as zero.
        if (mRefreshing) return false;
        postDelayed(() -> simulatePull(duration, dragRate), Math.max(0, delayed));
        return true;
    }

    private void simulatePull(int duration, float dragRate) {
        View header = getChildCount() > 0 ? getChildAt(0) : null;
        // Falls back to 60 dp when there is no child or the child has not been measured yet.
        int headerHeight = header != null && header.getMeasuredHeight() > 0
                ? header.getMeasuredHeight() : (int) (60 * getResources().getDisplayMetrics().density);
        // Divides the wanted header offset by the drag rate to turn it into finger travel, then
        // adds the touch slop plus one so the travel also clears the slop. For example, header 180
        // px, dragRate 1, mDragRate 0.5 and slop 24 give 360 + 24 + 1 = 385 px.
        float pull = Math.max(1f, dragRate) * headerHeight / mDragRate + mTouchSlop + 1;
        final long downTime = SystemClock.uptimeMillis();
        final float x = getWidth() / 2f;
        dispatchSynthetic(downTime, MotionEvent.ACTION_DOWN, x, 0f);
        // The pull is split into ten moves: a 300 ms duration gives a move every 30 ms, to 38.5,
        // 77 and so on up to 385 px. The UP is sent right after the last move.
        int stepDelay = Math.max(1, duration / AUTO_REFRESH_STEPS);
        for (int i = 1; i <= AUTO_REFRESH_STEPS; i++) {
            final float y = pull * i / AUTO_REFRESH_STEPS;
            final boolean last = i == AUTO_REFRESH_STEPS;
            postDelayed(() -> {
                // All events share downTime, so they read as one gesture that starts at the top
                // centre of the layout.
                dispatchSynthetic(downTime, MotionEvent.ACTION_MOVE, x, y);
                if (last) {
                    dispatchSynthetic(downTime, MotionEvent.ACTION_UP, x, y);
                }
            }, (long) stepDelay * i);
        }
    }

    private void dispatchSynthetic(long downTime, int action, float x, float y) {
        // The events go straight to onTouchEvent, so neither the children nor
        // onInterceptTouchEvent see them; each obtained event is recycled after use.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        onTouchEvent(event);
        event.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mHorizontalGesture = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // Once set, the flag holds until the next DOWN. With slop 24, a move of dx 30 and
                // dy 10 marks the gesture horizontal, and later vertical movement does not undo
                // that.
                if (!mHorizontalGesture && dx > mTouchSlop && dx > dy) {
                    mHorizontalGesture = true;
                }
                break;
            default:
                break;
        }
        if (mHorizontalGesture) {
            // Not intercepting leaves the rest of the gesture to the children, such as a
            // horizontal pager.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
