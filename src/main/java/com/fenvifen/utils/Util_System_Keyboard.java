/*
 * Opens and closes the soft keyboard through the system InputMethodManager. Every path hides by
 * window token, and the activity and view overloads first work out which token to use.
 */
package com.fenvifen.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard. A null context, activity or view is ignored.
 */
public class Util_System_Keyboard {

    private Util_System_Keyboard() {
    }

    /**
     * Hides the keyboard opened for the activity's focused view.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view the decor view's token is used, so the keyboard can still be closed
        // for the window.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideSoftKeyboard(activity, focus.getWindowToken());
    }

    public static void hideSoftKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        hideSoftKeyboard(context, view.getWindowToken());
    }

    public static void hideSoftKeyboard(Context context, IBinder windowToken) {
        InputMethodManager imm = getInputMethodManager(context);
        // Nothing happens when the service is unavailable or the view is not attached to a window,
        // because the token is then null.
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    public static void showSoftKeyboard(Context context, View view) {
        InputMethodManager imm = getInputMethodManager(context);
        if (imm == null || view == null) {
            return;
        }
        // The view is focused first, because the input method serves the focused view.
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        if (context == null) {
            return null;
        }
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
