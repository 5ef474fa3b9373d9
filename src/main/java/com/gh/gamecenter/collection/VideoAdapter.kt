/*
 * Shows collected or watched videos from VideoViewModel's list, with a footer row after the last
 * video. Each bind sets the video on the row binding and wires a tap that opens the video detail
 * with a location and path chosen by mVideoStyle. In watch-history mode, a long press asks for
 * confirmation and then calls mViewModel.deleteHistory, which removes the record and updates the
 * list behind this adapter. The footer reflects the adapter's loading, failure and end flags.
 */
package com.gh.gamecenter.collection

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DialogHelper
import com.gh.common.util.DirectUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.VideoNewItemBinding
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel
import com.steam.app.R

/**
 * Rows of collected or watched videos with a footer; a tap opens the video, and a long press on a
 * watched video offers to delete that record.
 */
class VideoAdapter(context: Context,
                   private val mViewModel: VideoViewModel,
                   private val mVideoStyle: VideoFragment.VideoStyle,
                   private val mEntrance: String) : ListAdapter<MyVideoEntity>(context) {

    override fun isSameItem(oldItem: MyVideoEntity?, newItem: MyVideoEntity?): Boolean {
        // Identity is the id alone; two null items also count as the same.
        return oldItem?.id == newItem?.id
    }

    // 101: footer (last position), 100: video
    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer. With 5 videos, itemCount is 6 and position 5 is
        // the footer.
        return if (position == itemCount - 1) 101 else 100
    }

    override fun getItemCount(): Int {
        // A null or empty list draws nothing, footer included.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 100) {
            CollectionVideoViewHolder(VideoNewItemBinding.bind(mLayoutInflater.inflate(R.layout.video_new_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CollectionVideoViewHolder -> {
                // Indexing is safe here because only positions before the footer reach this
                // branch.
                val video = dataList[position]
                holder.binding.setVideo(video)
                holder.binding.executePendingBindings()

                val history = mVideoStyle == VideoFragment.VideoStyle.BROWSING_HISTORY
                // Listeners are rebound on every bind, so a recycled holder opens the video it now
                // shows.
                holder.itemView.setOnClickListener {
                    // Watched videos open as SINGLE_VIDEO and collected ones as
                    // USER_FAVORITE_VIDEO, and the path string records the source list the same
                    // way.
                    val location = if (history) {
                        VideoDetailContainerViewModel.Location.SINGLE_VIDEO.value
                    } else {
                        VideoDetailContainerViewModel.Location.USER_FAVORITE_VIDEO.value
                    }
                    DirectUtils.directToVideoDetail(mContext, video.id, location, false, "", mEntrance,
                            if (history) "浏览记录-视频" else "我的收藏-视频")
                }
                if (history) {
                    holder.itemView.setOnLongClickListener {
                        DialogHelper.showDialog(it.context, "删除记录", "删除浏览记录将不可恢复，确定删除吗？", "确定", "取消", {
                            // Runs only from the dialog callback, so deleting needs the dialog
                            // step.
                            mViewModel.deleteHistory(video)
                        })
                        // Consuming the long press keeps the tap listener from also opening the
                        // video.
                        true
                    }
                } else {
                    // Collection rows get no long-press action.
                    holder.itemView.setOnLongClickListener(null)
                }
            }
            is FooterViewHolder -> {
                holder.resetPadding()
                holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
            }
        }
    }

    /**
     * Holds the row binding so onBindViewHolder can set the video and reach the row views.
     */
    class CollectionVideoViewHolder(val binding: VideoNewItemBinding) : BaseRecyclerViewHolder<MyVideoEntity>(binding.root)
}
