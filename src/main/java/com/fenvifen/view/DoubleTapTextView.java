/*
 * Routes every touch through a GestureDetector and hands double taps to a listener, while the
 * TextView keeps its usual touch handling. The listener can be set or cleared at any time.
 */
package com.fenvifen.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView, typically a page title, that reports double taps to its listener.
 */
public class DoubleTapTextView extends AppCompatTextView {

    /**
     * Receives the double taps; pages that scroll back to the top on a double tap implement it.
     */
    public interface OnDoubleTapListener {

        /**
         * @return true when the double tap was handled
         */
        boolean onTitleDoubleTap();
    }

    private OnDoubleTapListener onDoubleTapListener;
    /**
     * Created in the two-argument constructor, which the one-argument constructor also calls, so
     * it is never null.
     */
    private final GestureDetector gestureDetector;

    public DoubleTapTextView(Context context) {
        this(context, null);
    }

    public DoubleTapTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the rest of the gesture coming to this view even
                // when the TextView itself is not clickable. Without it no double tap is seen.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With no listener, or one that returns false, the double tap is reported as not
                // handled.
                return onDoubleTapListener != null && onDoubleTapListener.onTitleDoubleTap();
            }
        });
    }

    public void setOnDoubleTapListener(OnDoubleTapListener listener) {
        this.onDoubleTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        // The detector is fed first and super is always called. The event counts as handled when
        // either of them handles it.
        return super.onTouchEvent(event) || handled;
    }
}
