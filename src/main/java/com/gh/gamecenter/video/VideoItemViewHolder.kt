package com.gh.gamecenter.video

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.VideoNewItemBinding

/**
 * A video card of a video grid (cover, length, votes, title and author); the binding takes the
 * MyVideoEntity through setVideo.
 */
class VideoItemViewHolder(val binding: VideoNewItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
