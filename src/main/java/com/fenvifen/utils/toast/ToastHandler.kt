/*
 * Creates and shows toasts through a lazily created shared instance, using ToastCompat in place of
 * the platform Toast only on API level 25 (N_MR1).
 */
package com.fenvifen.utils.toast

import android.content.Context
import android.os.Build
import android.widget.Toast

class ToastHandler {

    companion object {
        @JvmStatic
        val instance: ToastHandler by lazy{
            ToastHandler()
        }
    }

    fun showToast(context: Context, message: String, duration: Int) {
        val shouldHackWindowManager = Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
        if (shouldHackWindowManager) {
            // On that level the caller's duration is ignored and the toast is always short.
            val toast = ToastCompat.makeText(context, message, Toast.LENGTH_SHORT)
            toast.show()
        } else {
            Toast.makeText(context, message, duration).show()
        }
    }

    /**
     * Makes the same choice as showToast but returns the toast unshown, leaving show() to the
     * caller.
     */
    fun makeToast(context: Context, message: String, duration: Int): Toast {
        val shouldHackWindowManager = Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1
        if (shouldHackWindowManager) {
            return ToastCompat.makeText(context, message, Toast.LENGTH_SHORT)
        } else {
            return Toast.makeText(context, message, duration)
        }
    }
}
