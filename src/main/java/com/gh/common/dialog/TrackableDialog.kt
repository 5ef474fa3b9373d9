/*
 * Adds event tracking to a Dialog by reporting three moments to MtaHelper under one event and key:
 * showing, a cancelling touch, and the back key. Each override hands its value to track, which
 * drops it when it is null or empty. show reports after the dialog is up. onBackPressed reports
 * before the framework gets to cancel.
 */
package com.gh.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.MotionEvent
import com.gh.common.util.MtaHelper

/**
 * Dialog whose showing and closing are tracked as MTA events under event and key:
 * showing sends value (when logShowEvent is on and value is set), closing with a tap outside sends
 * cancelValue, and closing with the back key sends keyBackValue. A null value sends nothing.
 */
open class TrackableDialog @JvmOverloads constructor(
        context: Context,
        themeResId: Int,
        private val event: String,
        private val key: String,
        private val value: String? = null,
        private val cancelValue: String? = null,
        private val keyBackValue: String? = null,
        private val logShowEvent: Boolean = true
) : Dialog(context, themeResId) {

    override fun show() {
        super.show()
        if (logShowEvent) track(value)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Read before super, because the framework's handling of an outside touch may cancel the
        // dialog within that call.
        val wasShowing = isShowing
        val handled = super.onTouchEvent(event)
        // Dialog cancels itself here only for a touch outside its window, so a dialog that stops
        // showing during this call was closed by that touch.
        if (wasShowing && !isShowing) track(cancelValue)
        return handled
    }

    override fun onBackPressed() {
        // Reported on every back press, even for a dialog that is not cancelable and stays open.
        track(keyBackValue)
        super.onBackPressed()
    }

    private fun track(trackValue: String?) {
        // An empty string is dropped just like null.
        if (trackValue.isNullOrEmpty()) return
        MtaHelper.trackEvent(event, key, trackValue)
    }
}
