/*
 * Builds and shows a two-button AlertDialog whose buttons run optional callbacks, with optional
 * MtaHelper tracking. When trackMtaEvent is set, the dialog being shown and each button press are
 * reported under the same event and key, and the value tells which one happened.
 */
package com.gh.common.util

import android.app.AlertDialog
import android.content.Context

/**
 * Confirm dialogs that can also be tracked: with trackMtaEvent set, showing the dialog and each
 * button press are reported under mtaEvent / mtaKey.
 */
object DialogHelper {

    @JvmStatic
    @JvmOverloads
    fun showDialog(context: Context,
                   title: String,
                   content: CharSequence,
                   confirmText: String,
                   cancelText: String,
                   confirmClickCallback: DialogUtils.ConfirmListener? = null,
                   cancelClickCallback: DialogUtils.CancelListener? = null,
                   trackMtaEvent: Boolean = false,
                   mtaEvent: String = "",
                   mtaKey: String = "") {
        val builder = AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirmText) { _, _ ->
                    if (trackMtaEvent) MtaHelper.trackEvent(mtaEvent, mtaKey, "点击$confirmText")
                    confirmClickCallback?.onConfirm()
                }
                .setNegativeButton(cancelText) { _, _ ->
                    if (trackMtaEvent) MtaHelper.trackEvent(mtaEvent, mtaKey, "点击$cancelText")
                    cancelClickCallback?.onCancel()
                }
        builder.show()
        // Tracked only after show returns. This dialog is not recorded in DialogUtils, so
        // DialogUtils.dismissDialog does not close it.
        if (trackMtaEvent) MtaHelper.trackEvent(mtaEvent, mtaKey, "出现弹窗")
    }
}
