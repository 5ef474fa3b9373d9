/*
 * Debug checks that depend on whether the app is debuggable. throwExceptionInDebug fails loudly in
 * debuggable builds and only logs in others, and logIfFailed logs a failed file operation. Both
 * log through Utils.log, with their own name as the tag.
 */
package com.gh.common.util

import android.content.pm.ApplicationInfo
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils

/**
 * Whether the running app is a debuggable build. Unknown (no application yet) counts as not
 * debuggable.
 */
private fun isDebuggable(): Boolean {
    // Catching Throwable covers errors as well as exceptions, so this check itself never throws.
    return try {
        (HaloApp.getInstance().app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    } catch (e: Throwable) {
        false
    }
}

/**
 * Flags a state that should never happen: when [condition] holds, a debuggable build throws
 * IllegalStateException with [message] so the mistake shows up at once; a release build only
 * logs it and carries on.
 */
fun throwExceptionInDebug(message: String, condition: Boolean = true) {
    // With condition false nothing happens, so callers can pass the check inline instead of
    // wrapping the call in an if.
    if (!condition) return
    if (isDebuggable()) {
        throw IllegalStateException(message)
    } else {
        Utils.log("throwExceptionInDebug", message)
    }
}

/**
 * Logs [message] when [failed] is true, for file operations whose boolean result is otherwise
 * ignored.
 */
fun logIfFailed(message: String, failed: Boolean) {
    if (failed) {
        Utils.log("logIfFailed", message)
    }
}
