/*
 * Supplies a cancel callback that does nothing, for dialogs where cancelling needs no action.
 */
package com.gh.gamecenter.qa.answer.detail

import com.gh.common.util.DialogUtils

/** [DialogUtils.CancelListener] 的空实现，用于不需要处理取消事件的弹窗调用点 */
internal object NoOpCancelListener : DialogUtils.CancelListener {

    override fun onCancel() {
        // no-op
    }

}
