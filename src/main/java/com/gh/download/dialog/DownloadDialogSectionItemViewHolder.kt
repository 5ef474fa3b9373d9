package com.gh.download.dialog

import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.databinding.DownloadDialogSectionItemBinding

/**
 * Section title row of the download dialog ("已安装的版本" / "其他版本"); the binding turns the
 * section into its title.
 */
class DownloadDialogSectionItemViewHolder(val binding: DownloadDialogSectionItemBinding) : RecyclerView.ViewHolder(binding.root)
