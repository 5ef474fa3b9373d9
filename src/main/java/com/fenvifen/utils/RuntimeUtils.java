/*
 * Wraps one main-looper Handler shared by the whole process, used to post or delay work onto the
 * main thread and to show long toasts from any thread. The instance is created on the first
 * getInstance call.
 */
package com.fenvifen.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.fenvifen.utils.toast.ToastHandler;

/**
 * Shared main-thread handler for posting work and long toasts.
 */
public class RuntimeUtils {

    private static volatile RuntimeUtils instance;

    /**
     * Bound to the main looper, so every runnable posted here runs on the main thread, whichever
     * thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private RuntimeUtils() {
    }

    public static RuntimeUtils getInstance() {
        if (instance == null) {
            synchronized (RuntimeUtils.class) {
                if (instance == null) {
                    instance = new RuntimeUtils();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs the runnable at once when called on the main thread, otherwise posts it there.
     */
    public void runOnUiThread(Runnable runnable) {
        // Comparing loopers tells whether the caller is on the main thread. In that case the
        // runnable runs synchronously, before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * Drops every runnable still waiting on the shared handler.
     */
    public void removeCallbacks() {
        // A null token matches everything, so this also drops runnables that other callers posted
        // through this shared instance.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Shows a long toast; a null context or message shows nothing.
     */
    public void toastLong(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        // The application context is preferred, so a toast still waiting to be posted does not
        // hold an activity.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnUiThread(() -> ToastHandler.getInstance().showToast(appContext, message, Toast.LENGTH_LONG));
    }
}
