/*
 * Binds one row of the installed section from the apk through the layout binding. When the apk
 * holds a package collection, the row shows the collection's name and a "查看" button. Tapping the
 * button or the row sets the collection on DownloadViewModel.collectionLiveData for the dialog to
 * open. Any other apk gets its button from DownloadDialogItemViewHolder.bindApkButton, and a row
 * tap performs the button's click.
 */
package com.gh.download.dialog

import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureEvent
import com.gh.gamecenter.databinding.DownloadDialogInstalledItemBinding
import com.gh.gamecenter.entity.ApkEntity

/**
 * 下载弹窗「已安装」分组中的一个版本：显示已安装版本号，按钮同普通分包（更新包可下载，已下载可安装，否则启动）
 */
class DownloadDialogInstalledItemViewHolder(val binding: DownloadDialogInstalledItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(apk: ApkEntity,
                 viewModel: DownloadViewModel,
                 exposureEvent: ExposureEvent?,
                 entrance: String,
                 pageTitle: String,
                 location: String) {
        binding.apk = apk
        // Flushes the binding first, so the manual platformName text and button setup below are
        // written after the bound values rather than before them.
        binding.executePendingBindings()

        val collection = apk.apkCollection
        if (collection != null) {
            binding.platformName.text = collection.name
            itemView.setOnClickListener { viewModel.collectionLiveData.value = collection }
            binding.downloadBtn.setOnClickListener { viewModel.collectionLiveData.value = collection }
            binding.downloadBtn.setText("查看")
            return
        }

        DownloadDialogItemViewHolder.bindApkButton(itemView.context, binding.downloadBtn, viewModel.gameEntity,
                apk, exposureEvent, entrance, location)
        itemView.setOnClickListener { binding.downloadBtn.performClick() }
    }
}
