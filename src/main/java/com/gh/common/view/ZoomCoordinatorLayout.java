package com.gh.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.steam.app.R;

/**
 * CoordinatorLayout whose header image grows when the page is pulled down while its app bar is
 * fully expanded, and shrinks back on release (the personal home page's background). The image is
 * the view named by the zoomView attribute, or else the descendant tagged "zoom".
 */
public class ZoomCoordinatorLayout extends CoordinatorLayout {

    private static final float MAX_SCALE = 1.5f;
    /** Scale added per px pulled, relative to the zoom view's height. */
    private static final float PULL_RATE = 0.5f;
    private static final String ZOOM_TAG = "zoom";

    private final int mTouchSlop;
    private int mZoomViewId = View.NO_ID;
    private View mZoomView;
    private AppBarLayout mAppBarLayout;
    private boolean mAppBarExpanded = true;
    private float mDownY;
    private boolean mZooming;
    private ValueAnimator mRestoreAnimator;

    public ZoomCoordinatorLayout(Context context) {
        this(context, null);
    }

    public ZoomCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ZoomCoordinatorLayout);
            mZoomViewId = ta.getResourceId(R.styleable.ZoomCoordinatorLayout_zoomView, View.NO_ID);
            ta.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AppBarLayout) {
                mAppBarLayout = (AppBarLayout) child;
                mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener)
                        (appBarLayout, verticalOffset) -> mAppBarExpanded = verticalOffset == 0);
                break;
            }
        }
    }

    private View getZoomView() {
        if (mZoomView == null) {
            mZoomView = mZoomViewId != View.NO_ID ? findViewById(mZoomViewId) : findViewWithTag(ZOOM_TAG);
        }
        return mZoomView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getZoomView() == null || mAppBarLayout == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mZooming = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mAppBarExpanded && ev.getY() - mDownY > mTouchSlop) {
                    mZooming = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mZooming) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                applyScale(scaleFor(ev.getY() - mDownY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mZooming = false;
                restore();
                return true;
            default:
                return true;
        }
    }

    private float scaleFor(float pulled) {
        View zoomView = getZoomView();
        int height = zoomView.getHeight() > 0 ? zoomView.getHeight() : getHeight();
        if (height <= 0 || pulled <= 0) return 1f;
        return Math.min(MAX_SCALE, 1f + pulled * PULL_RATE / height);
    }

    private void applyScale(float scale) {
        View zoomView = getZoomView();
        if (mRestoreAnimator != null) mRestoreAnimator.cancel();
        // Grow downwards and sideways from the top edge, so the top stays in place.
        zoomView.setPivotX(zoomView.getWidth() / 2f);
        zoomView.setPivotY(0f);
        zoomView.setScaleX(scale);
        zoomView.setScaleY(scale);
    }

    private void restore() {
        final View zoomView = getZoomView();
        mRestoreAnimator = ValueAnimator.ofFloat(zoomView.getScaleX(), 1f);
        mRestoreAnimator.setDuration(200);
        mRestoreAnimator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            zoomView.setScaleX(value);
            zoomView.setScaleY(value);
        });
        mRestoreAnimator.start();
    }

    /**
     * Sets the view that grows on pull-down, instead of the zoomView attribute or the "zoom" tag.
     * With null the layout goes back to looking for the descendant tagged "zoom".
     */
    public void setZoomView(View zoomView) {
        if (mRestoreAnimator != null) mRestoreAnimator.cancel();
        mZoomView = zoomView;
        mZoomViewId = zoomView != null ? zoomView.getId() : View.NO_ID;
    }
}
