/*
 * Shows a two-button confirmation dialog inflated from dialog_verified_confirm, logging each
 * button press through MtaHelper under the event and key given at construction.
 */
package com.fenrovio.assistant.fragment.user

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.gh.common.dialog.TrackableDialog
import com.gh.common.util.MtaHelper
import com.steam.app.R

/**
 * 设置认证的确认对话框
 */
class VerifiedConfirmDialog(private val mContext: Context, private val mEvent: String,
                            private val mKey: String) : TrackableDialog(mContext, R.style.DialogWindowTransparent, mEvent, mKey) {

    /**
     * Run only on confirm, before the dialog closes; if left null, confirm just logs and
     * dismisses.
     */
    var listener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = View.inflate(mContext, R.layout.dialog_verified_confirm, null)
        setContentView(view)

        // The button ids come from com.gh.gamecenter.R, so the inflated layout must contain them
        // or this lookup fails.
        view.findViewById<TextView>(com.gh.gamecenter.R.id.cancelBtn).setOnClickListener {
            MtaHelper.trackEvent(mEvent, mKey, "点击取消")
            dismiss()
        }

        view.findViewById<TextView>(com.gh.gamecenter.R.id.confirmBtn).setOnClickListener {
            MtaHelper.trackEvent(mEvent, mKey, "点击确定")
            listener?.invoke()
            dismiss()
        }
    }
}
