/*
 * Builds toasts on a chain of context wrappers that end in a window manager whose addView catches
 * BadTokenException and logs it. A toast whose window is gone is then dropped instead of crashing
 * the app. The wrapping is applied on every Android version.
 */
package com.fenvifen.utils.toast

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast

/**
 * Toast for Android 7.1 (API 25), where showing a toast whose window token has already expired
 * throws WindowManager.BadTokenException from the system's toast handler and crashes the app. The
 * toast is built on a context whose window manager swallows that exception, so a late toast is
 * only dropped.
 */
object ToastCompat {

    private const val TAG = "ToastCompat"

    @JvmStatic
    @SuppressLint("ShowToast")
    fun makeText(context: Context, text: CharSequence, duration: Int): Toast {
        return Toast.makeText(SafeToastContext(context), text, duration)
    }

    /**
     * The toast view is inflated with this context, and the system toast code asks the view's
     * application context for the window manager, so both are wrapped.
     */
    private class SafeToastContext(base: Context) : ContextWrapper(base) {

        override fun getApplicationContext(): Context {
            // A new wrapper is built on each call. When the base has no application context, the
            // base itself is wrapped.
            return SafeApplicationContext(baseContext.applicationContext ?: baseContext)
        }
    }

    private class SafeApplicationContext(base: Context) : ContextWrapper(base) {

        override fun getSystemService(name: String): Any? {
            val service = super.getSystemService(name)
            // Only the window service is replaced. Every other system service is returned
            // unchanged.
            if (Context.WINDOW_SERVICE == name && service is WindowManager) {
                return SafeWindowManager(service)
            }
            return service
        }
    }

    /**
     * Forwards everything to the real window manager; only adding the toast view is guarded.
     */
    private class SafeWindowManager(private val base: WindowManager) : WindowManager by base {

        /**
         * Kotlin's `by base` forwards removeView, updateViewLayout and the rest unchanged. Only
         * BadTokenException is caught here, so any other exception from addView still propagates.
         */
        override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
            try {
                base.addView(view, params)
            } catch (e: WindowManager.BadTokenException) {
                Log.w(TAG, "toast dropped: ${e.message}")
            }
        }
    }
}
