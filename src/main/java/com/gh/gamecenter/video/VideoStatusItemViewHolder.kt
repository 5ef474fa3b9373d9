package com.gh.gamecenter.video

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.VideoStatusItemBinding

/**
 * A video cell with its review status label, as listed when picking one of the user's own
 * videos; the label is set with VideoVerifyItemViewHolder.applyStatus.
 */
class VideoStatusItemViewHolder(val binding: VideoStatusItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
