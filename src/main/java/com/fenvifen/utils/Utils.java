/*
 * Collects small static helpers used across the app. It shows short toasts from any thread, writes
 * to logcat only in debuggable builds, gives a request time in seconds that never falls behind a
 * stored server time, and returns the version name and a device description.
 */
package com.fenvifen.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.fenrovio.assistant.HaloApp;
import com.fenvifen.utils.toast.ToastHandler;

/**
 * Small app-wide helpers: toasts, debug logging, the request time and client information.
 */
public class Utils {

    private static final String TAG = "GH";

    /**
     * One main-thread handler, created with the class, that carries toasts requested off the main
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private Utils() {
    }

    /**
     * Shows a short toast. It may be called from any thread; a null context or message shows
     * nothing.
     */
    public static void toast(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        // The application context is preferred, so a posted toast does not keep an activity alive.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // On the main thread the toast is shown at once. Otherwise it is posted, because the toast
        // must be shown on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastHandler.getInstance().showToast(appContext, message, Toast.LENGTH_SHORT);
        } else {
            MAIN_HANDLER.post(() -> ToastHandler.getInstance().showToast(appContext, message, Toast.LENGTH_SHORT));
        }
    }

    /**
     * Shows a short toast with the text of a string resource.
     */
    public static void toast(Context context, int resId) {
        if (context == null) {
            return;
        }
        toast(context, context.getString(resId));
    }

    /**
     * Writes the message to logcat, only when the app is a debuggable build.
     */
    public static void log(Object message) {
        log(TAG, message);
    }

    public static void log(String tag, Object message) {
        // Debuggability is checked on every call, so release builds pay only for this flag test.
        if (isDebuggable()) {
            Log.d(tag, String.valueOf(message));
        }
    }

    private static boolean isDebuggable() {
        HaloApp app = HaloApp.getInstance();
        // With no app instance available, nothing is logged.
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Current time in seconds, used to stamp requests and to compare token expiry times. The
     * device clock is trusted unless it is behind the last server time the app stored under
     * "server_time" (seconds), which is then used instead.
     */
    public static long getTime(Context context) {
        long deviceTime = System.currentTimeMillis() / 1000;
        if (context == null) {
            return deviceTime;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing value reads as 0, so the device time is used. For example, a device time of
        // 1000 and a stored 1200 give 1200.
        long serverTime = sp.getLong("server_time", 0L);
        return Math.max(deviceTime, serverTime);
    }

    /**
     * versionName of this app, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        // A failed lookup or a null versionName both give an empty string, so callers never get
        // null.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Describes this device for the server, as "manufacturer model; Android release (SDK level)".
     */
    public static String getDeviceInfo(Context context) {
        // The Build fields are fixed for the process, so the same string is returned on every
        // call.
        return Build.MANUFACTURER + " " + Build.MODEL + "; Android " + Build.VERSION.RELEASE
                + " (" + Build.VERSION.SDK_INT + ")";
    }
}
