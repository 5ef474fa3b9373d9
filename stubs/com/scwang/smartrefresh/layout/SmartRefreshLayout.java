// Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout: written from this app's calls; a
// ViewGroup that lays out one content child with an optional header above and footer below it.
// Pulling down past the header height and releasing refreshes (OnRefreshListener), pulling up
// past the footer height and releasing loads more (OnLoadMoreListener, unless load more is
// disabled or there is no more data); finishRefresh/finishLoadMore close it again. There is no
// nested scrolling, auto refresh or auto load more, no default header/footer, and header and
// footer always move with the content (their SpinnerStyle is not consulted).
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private int reboundDuration = 300;
    private float dragRate = 0.5f;
    /** Content offset: > 0 shows the header, < 0 shows the footer. */
    private int spinner;
    private ValueAnimator animator;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        // The header is not given onInitialized here, unlike SmartRefreshLayout, which calls it
        // with the layout's kernel and sizes.
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(noMoreData);
        return this;
    }

    /** Duration (ms) of the spinner moving back or into place; 0 moves it at once. */
    public RefreshLayout setReboundDuration(int duration) {
        reboundDuration = duration;
        return this;
    }

    /**
     * This layout never loads more by itself when the content reaches its end, which is what the
     * app asks for (it passes false); true is not supported.
     */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    /** Content movement per finger movement. */
    public RefreshLayout setDragRate(float rate) {
        dragRate = rate;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Refreshing) {
                    close(header);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.Loading) {
                    close(footer);
                }
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    // ---- layout ----

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        View content = content();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (child == content) {
                    width = child.getMeasuredWidth();
                    height = child.getMeasuredHeight();
                }
            }
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        View content = content();
        if (content != null && content.getVisibility() != GONE) {
            content.layout(0, spinner, content.getMeasuredWidth(), spinner + content.getMeasuredHeight());
        }
        if (header != null) {
            View view = header.getView();
            int h = view.getMeasuredHeight();
            view.layout(0, spinner - h, view.getMeasuredWidth(), spinner);
        }
        if (footer != null) {
            View view = footer.getView();
            int h = view.getMeasuredHeight();
            view.layout(0, height + spinner, view.getMeasuredWidth(), height + spinner + h);
        }
    }

    // ---- dragging ----

    private boolean canStartDrag(float dy) {
        if (state != RefreshState.None) {
            return false;
        }
        View content = content();
        if (dy > touchSlop) {
            return content == null || !content.canScrollVertically(-1);
        }
        if (dy < -touchSlop) {
            return enableLoadMore && (content == null || !content.canScrollVertically(1));
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canStartDrag(ev.getY() - downY)) {
                    dragging = true;
                }
                if (dragging) {
                    // Content moves linearly with the finger, without the limit and damping
                    // SmartRefreshLayout applies past the header or footer height.
                    drag((int) ((ev.getY() - downY) * dragRate));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void drag(int offset) {
        if (offset < 0 && !enableLoadMore) {
            offset = 0;
        }
        // Header and footer hear only state changes, never each offset, unlike SmartRefreshLayout,
        // which reports every move to them.
        moveSpinner(offset);
        if (offset > 0) {
            setState(offset >= triggerHeight(header) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset < 0) {
            setState(-offset >= triggerHeight(footer) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else {
            setState(RefreshState.None);
        }
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            int height = triggerHeight(header);
            setState(RefreshState.Refreshing);
            animateSpinner(height);
            if (header != null) {
                // The second size is twice the height here; SmartRefreshLayout passes the maximum
                // drag height from its max drag rate.
                header.onStartAnimator(this, height, height * 2);
            }
            // Called right away, while the spinner is still moving into place; SmartRefreshLayout
            // calls it when that animation ends.
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (state == RefreshState.ReleaseToLoad && !noMoreData) {
            int height = triggerHeight(footer);
            setState(RefreshState.Loading);
            animateSpinner(-height);
            if (footer != null) {
                footer.onStartAnimator(this, height, height * 2);
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    /** Asks the header/footer how long to keep showing, then moves back and returns to None. */
    private void close(RefreshInternal internal) {
        // Success is always passed as true here; SmartRefreshLayout passes the success flag given
        // to finishRefresh or finishLoadMore.
        int delay = internal != null ? internal.onFinish(this, true) : 0;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(RefreshState.None);
                animateSpinner(0);
            }
        }, delay);
    }

    private int triggerHeight(RefreshInternal internal) {
        int height = internal != null ? internal.getView().getMeasuredHeight() : 0;
        return height > 0 ? height : DensityUtil.a(60);
    }

    private void setState(RefreshState newState) {
        if (newState == state) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, oldState, newState);
        }
    }

    private void moveSpinner(int offset) {
        if (offset != spinner) {
            spinner = offset;
            requestLayout();
        }
    }

    private void animateSpinner(int to) {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (reboundDuration <= 0 || to == spinner) {
            moveSpinner(to);
            return;
        }
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(reboundDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
