/*
 * Shows upload progress and status in a dialog that cannot be cancelled, and reports button taps
 * to one listener as an action code. The host pushes state through setProgress, setPaused and
 * showFailed, which store it in fields. updateViews draws those fields whenever the view exists,
 * so state set before onCreateView appears once the view is built.
 */
package com.gh.gamecenter.game.upload

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.gh.gamecenter.databinding.DialogUploadScheduleBinding
import com.steam.app.R

/**
 * The progress of a game submission (dialog_upload_schedule). Progress is given in degrees of the
 * circle, 0–360. While uploading, the button stops the upload (action 0); after a failure it leaves
 * the page (action 1); the contact link (shown after a failure) opens the support chat (action 2).
 */
class UploadScheduleDialog : DialogFragment() {

    /**
     * Set only between onCreateView and onDestroyView. While it is null, updateViews returns early
     * and state is only stored.
     */
    private var binding: DialogUploadScheduleBinding? = null
    private var actionListener: ((Int) -> Unit)? = null
    private var progress = 0
    private var failed = false
    private var paused = false

    fun setOnActionListener(listener: (Int) -> Unit) {
        actionListener = listener
    }

    /** The upload progress in degrees, 0–360. */
    fun setProgress(progress: Int) {
        this.progress = progress
        // A new progress value clears the failed state, so reporting progress again after a
        // failure brings back the uploading view.
        failed = false
        updateViews()
    }

    /** true while the upload is stopped and the user is asked whether to leave (greyed out). */
    fun setPaused(paused: Boolean) {
        this.paused = paused
        updateViews()
    }

    /** The upload failed: the dialog offers to leave or to contact the support. */
    fun showFailed() {
        failed = true
        updateViews()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Together with isCancelable below, neither a touch outside nor the back key closes the
        // dialog, so the user must choose an action.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DialogUploadScheduleBinding.bind(inflater.inflate(R.layout.dialog_upload_schedule, container, false))
        this.binding = binding
        // failed is read at tap time, not when the listener is set, so the code always matches the
        // state currently shown.
        binding.actionBtn.setOnClickListener { actionListener?.invoke(if (failed) ACTION_CLOSE else ACTION_STOP) }
        binding.contactTv.setOnClickListener { actionListener?.invoke(ACTION_SUPPORT) }
        updateViews()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view. Later setters only store state until a new
        // view exists.
        binding = null
    }

    private fun updateViews() {
        val binding = binding ?: return
        // Integer division turns degrees into a whole percent, rounding down. E.g. 180 gives 50
        // and 359 gives 99, so 100% appears only at 360.
        val percent = progress * 100 / MAX_PROGRESS
        // Paused and failed both grey out the bar. In the status text, failed is checked before
        // paused.
        binding.progressBar.setDisabled(paused || failed)
        binding.progressBar.update(progress, "")
        binding.percentTv.text = "$percent%"
        binding.statusTv.text = when {
            failed -> "上传失败"
            paused -> "上传已暂停"
            else -> getString(R.string.bind1_uploading)
        }
        // After a failure the same button reads as leaving, matching the action code the click
        // listener sends.
        binding.actionBtn.text = if (failed) "退出" else getString(R.string.bind1_stop_upload)
        binding.contactTv.visibility = if (failed) View.VISIBLE else View.GONE
    }

    companion object {
        const val ACTION_STOP = 0
        const val ACTION_CLOSE = 1
        const val ACTION_SUPPORT = 2

        private const val MAX_PROGRESS = 360
    }
}
