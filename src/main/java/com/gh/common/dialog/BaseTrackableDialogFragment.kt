/*
 * Times each stretch a dialog spends in the foreground. onResume records elapsedRealtime, and
 * onPause turns the difference into whole seconds for MtaHelper. Subclasses supply the page name
 * and may override the page type, the game name and whether tracking runs at all.
 */
package com.gh.common.dialog

import android.app.Dialog
import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.DialogFragment
import com.gh.common.util.MtaHelper
import com.steam.app.R

/**
 * Dialog fragment that reports how long it was on screen: each time it leaves the foreground, the
 * seconds since it came back are sent as a timed event named after getPageName(), with
 * getPageType() as key and the game name (or the page name) as value.
 */
abstract class BaseTrackableDialogFragment : DialogFragment() {

    private var resumedAt = 0L

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Subclasses draw their own card, so the window itself is transparent.
        return Dialog(requireContext(), R.style.DialogWindowTransparent)
    }

    override fun onResume() {
        super.onResume()
        resumedAt = SystemClock.elapsedRealtime()
    }

    override fun onPause() {
        super.onPause()
        // A resumedAt of 0 means no start is pending, so a pause without a matching resume sends
        // nothing. Resetting it after each report prevents double counting.
        if (resumedAt != 0L && isTrackEnabled()) {
            // Whole seconds, rounded down: 2999 ms on screen reports 2.
            val seconds = ((SystemClock.elapsedRealtime() - resumedAt) / 1000).toInt()
            MtaHelper.trackTimedEvent(getPageName(), seconds, getPageType(), getTrackGameName() ?: getPageName())
        }
        resumedAt = 0L
    }

    /** Name of the dialog in the tracked events. */
    abstract fun getPageName(): String

    /** Kind of page reported with the events, "弹窗" unless a subclass says otherwise. */
    open fun getPageType(): String = "弹窗"

    /** Game the dialog is about, if any; reported instead of the page name. */
    open fun getTrackGameName(): String? = null

    open fun isTrackEnabled(): Boolean = true
}
