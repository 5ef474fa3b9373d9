/*
 * Binds the instruction text into the row and makes a tap anywhere on the row start QaActivity
 * from the row's own context, with "下载说明" as its argument.
 */
package com.gh.download.dialog

import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.QaActivity
import com.gh.gamecenter.databinding.DownloadDialogInstructionItemBinding

/**
 * Download instructions row (HTML text); a tap opens the help centre.
 */
class DownloadDialogInstructionItemViewHolder(val binding: DownloadDialogInstructionItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(instruction: String) {
        binding.instruction = instruction
        binding.executePendingBindings()
        binding.root.setOnClickListener {
            it.context.startActivity(QaActivity.createIntent(it.context, "下载说明"))
        }
    }
}
