/*
 * Dismisses the given dialog whenever the view this listener is attached to is clicked.
 */
package com.gh.gamecenter.qa.answer.detail

import android.app.Dialog
import android.view.View

internal class DragHintDismissListener(
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismiss()

    }
}
