/*
 * Hands a view's touches to a GestureDetector and calls onDoubleTap on the second tap. The
 * listener keeps no state of its own beyond the detector.
 */
package com.gh.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that reports double taps. Touches are not consumed, so the view's own click
 * handling still works.
 */
public abstract class OnDoubleTapListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    public OnDoubleTapListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                OnDoubleTapListener.this.onDoubleTap();
                // onDoubleTap runs when the second tap goes down, before that tap is lifted.
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning false passes every touch on to the view. A view that does not claim the down
        // event itself gets no later events, and then no double tap is seen.
        return false;
    }

    public abstract void onDoubleTap();
}
