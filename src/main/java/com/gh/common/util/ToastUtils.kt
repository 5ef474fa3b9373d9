/*
 * Shows short toasts through ToastHandler with the application context, moving each call onto the
 * main thread first.
 */
package com.gh.common.util

import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.Toast
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.toast.ToastHandler

object ToastUtils {

    /**
     * Created on first use and reused for every off-thread call.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /**
     * Shows a short toast with the application context; safe to call from any thread. gravity is
     * a [Gravity] value such as [Gravity.CENTER]; -1 keeps the system position.
     */
    @JvmStatic
    @JvmOverloads
    fun showToast(msg: String, gravity: Int = -1) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-enters on the main thread, where the looper check passes and the toast is shown.
            mainHandler.post { showToast(msg, gravity) }
            return
        }
        // Without an application instance nothing is shown.
        val context = HaloApp.getInstance()?.app ?: return
        val toast = ToastHandler.instance.makeToast(context, msg, Toast.LENGTH_SHORT)
        if (gravity != -1) {
            toast.setGravity(gravity, 0, 0)
        }
        toast.show()
    }
}
