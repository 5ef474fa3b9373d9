/*
 * Sets the text and color of a status TextView from a video review status string. The function
 * sits in the companion object so callers can apply it to any TextView without an instance of this
 * holder.
 */
package com.gh.gamecenter.video

import android.widget.TextView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.toColor
import com.gh.gamecenter.databinding.VideoVerifyItemBinding
import com.steam.app.R

class VideoVerifyItemViewHolder(val binding: VideoVerifyItemBinding) :
    BaseRecyclerViewHolder<Any>(binding.root) {

    companion object {
        fun applyStatus(videoStatus: TextView, status: String) {
            // Each known status sets its own text color and then yields its label. Any other value
            // clears the text and leaves the current color unchanged.
            videoStatus.text = when (status) {
                "pending" -> {
                    videoStatus.setTextColor(R.color.text_FF700F.toColor())
                    "审核中"
                }
                "pass" -> {
                    videoStatus.setTextColor(R.color.text_00DD08.toColor())
                    "已通过"
                }
                "fail" -> {
                    videoStatus.setTextColor(R.color.text_F10000.toColor())
                    "未通过"
                }
                else -> ""
            }
        }
    }
}
