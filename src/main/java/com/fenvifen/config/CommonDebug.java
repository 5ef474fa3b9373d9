/*
 * Static helper only; the private constructor leaves no way to make an instance.
 */
package com.fenvifen.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * Debug-only diagnostics.
 */
public class CommonDebug {

    private CommonDebug() {
    }

    /**
     * Writes the exception with its stack trace to logcat when the app is a debuggable build;
     * release builds log nothing.
     */
    public static void logException(Context context, String tag, Throwable e) {
        // FLAG_DEBUGGABLE is one bit of flags, and the mask is non-zero only when that bit is set.
        // A null context or a null exception logs nothing.
        boolean debuggable = context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        if (debuggable && e != null) {
            Log.e(tag, Log.getStackTraceString(e));
        }
    }
}
