/*
 * Drives the measurement from the popup's global layout callback. Each layout pass compares the
 * display height with the popup's visible frame. It passes the result to the observer only when
 * the height or orientation changed since the last pass. The popup is configured once in the
 * constructor; start attaches it to the activity's content view, and close detaches the listener
 * and the observer.
 */
package com.gh.common.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Measures the soft keyboard height with an invisible, zero-width popup that spans the window
 * height and resizes with the keyboard. The difference between the screen height and the bottom
 * of the popup's visible frame is the keyboard height.
 * <p>
 * Call {@link #start()} once the activity's window is attached (for example from a posted
 * runnable), set the observer while the screen is resumed, and {@link #close()} when done.
 */
public class KeyboardHeightProvider extends PopupWindow {

    private final Activity activity;
    private final View popupView;
    private View parentView;

    private KeyboardHeightObserver observer;

    /**
     * -1 matches no Configuration orientation value, so the first layout pass always reports.
     */
    private int lastHeight = -1;
    private int lastOrientation = -1;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::handleOnGlobalLayout;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        popupView = new FrameLayout(activity);
        setContentView(popupView);

        // Resize mode together with the input-method-needed mode is what lets the keyboard change
        // the popup's visible frame.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        // Zero width with full height: the popup covers nothing on screen, yet its frame follows
        // the full window height.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);

        if (activity != null) {
            parentView = activity.findViewById(android.R.id.content);
        }
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Shows the measuring popup. Does nothing when it is already showing or the activity window
     * is not attached yet.
     */
    public void start() {
        if (activity == null || activity.isFinishing() || parentView == null) return;
        // showAtLocation needs the content view's window token. Before the window is attached the
        // token is null and the call is skipped, so start may need to be called again later.
        if (!isShowing() && parentView.getWindowToken() != null) {
            try {
                showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
            } catch (RuntimeException e) {
                // The window went away between the check and the call.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops reporting and dismisses the popup.
     */
    public void close() {
        this.observer = null;
        popupView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        if (isShowing()) {
            try {
                dismiss();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null stops the reports, for example while the screen is paused.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    private int getScreenOrientation() {
        return activity == null ? Configuration.ORIENTATION_UNDEFINED
                : activity.getResources().getConfiguration().orientation;
    }

    private void handleOnGlobalLayout() {
        if (activity == null) return;
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        int orientation = getScreenOrientation();
        // Example: a display height of 2400 px and a frame bottom of 1600 px give a keyboard
        // height of 800; with the keyboard hidden, the bottom reaches the display height and the
        // result is 0.
        int keyboardHeight = screenSize.y - rect.bottom;

        // Repeated passes with the same height and orientation are dropped, so the observer hears
        // each change once. The values are stored even while no observer is set, so an observer
        // set later hears nothing until the next change.
        if (keyboardHeight == lastHeight && orientation == lastOrientation) return;
        lastHeight = keyboardHeight;
        lastOrientation = orientation;

        if (observer != null) {
            observer.onKeyboardHeightChanged(keyboardHeight, orientation);
        }
    }
}
