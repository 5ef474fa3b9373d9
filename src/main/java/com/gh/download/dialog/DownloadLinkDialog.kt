/*
 * Builds a new title-less Dialog from the dialog_download_link layout on every call and binds the
 * link to it. It sets the title and content texts from the link and shows the dialog. The confirm
 * button dismisses that same dialog instance, which is kept only by its own click listener.
 */
package com.gh.download.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import com.gh.gamecenter.databinding.DialogDownloadLinkBinding
import com.gh.gamecenter.entity.GameEntity
import com.steam.app.R

/**
 * 下载弹窗中 link_type 为 "dialog" 的链接：弹出一个说明框（标题 + 内容 + 知道了）
 */
object DownloadLinkDialog {

    @JvmStatic
    fun showDialog(context: Context, link: GameEntity.PluginLink) {
        val binding = DialogDownloadLinkBinding.bind(LayoutInflater.from(context).inflate(R.layout.dialog_download_link, null, false))
        binding.link = link
        binding.title.text = link.title
        binding.content.text = link.content
        binding.executePendingBindings()

        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        // The transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.confirmBtn.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
