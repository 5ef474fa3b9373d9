package com.gh.download.dialog

import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.databinding.DownloadDialogLinkItemBinding

/**
 * Plugin link row of the download dialog; the adapter sets the link and its click listener on the
 * binding.
 */
class DownloadDialogLinkItemViewHolder(val binding: DownloadDialogLinkItemBinding) : RecyclerView.ViewHolder(binding.root)
