/*
 * Binds the user's submitted videos into a RecyclerView. Each video becomes a
 * VideoVerifyItemViewHolder card, and the footer row shows the view model's loading, failure and
 * end-of-list state. Tapping a card opens the video detail. The more button opens a popup menu:
 * edit starts UploadVideoActivity for a result the hosting activity receives, and delete asks for
 * confirmation before handing the entity to onDeleteVideo.
 */
package com.gh.gamecenter.video.videomanager

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.dip2px
import com.gh.common.util.showAtAnchor
import com.gh.common.view.BugFixedPopupWindow
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.VideoVerifyItemBinding
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.video.VideoVerifyItemViewHolder
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel
import com.gh.gamecenter.video.upload.view.UploadVideoActivity
import com.steam.app.R

/**
 * Lists the videos the user has submitted, with their review status. Like the drafts list, it
 * has one trailing footer row when there are videos and no rows at all when there are none.
 */
class VideoVerifyAdapter(context: Context,
                         private val mViewModel: NormalListViewModel<VideoEntity>,
                         private val mEntrance: String,
                         private val onDeleteVideo: (VideoEntity) -> Unit) : ListAdapter<VideoEntity>(context) {

    /**
     * Used as the page name in event logs and as the path part of the entrance passed on.
     */
    private val pageName = "已投稿"

    override fun isSameItem(oldItem: VideoEntity?, newItem: VideoEntity?): Boolean {
        // Items are the same when their ids match; two null items also count as the same.
        return oldItem?.id == newItem?.id
    }

    override fun getItemViewType(position: Int): Int {
        // The last position gets footer type 101. For example, 3 videos make itemCount 4, so
        // position 3 is the footer.
        return if (position == itemCount - 1) 101 else 100
    }

    override fun getItemCount(): Int {
        return if (dataList.size > 0) dataList.size + 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 101 gets a video card.
        return if (viewType != 101) {
            VideoVerifyItemViewHolder(VideoVerifyItemBinding.bind(mLayoutInflater.inflate(R.layout.video_verify_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoVerifyItemViewHolder) {
            // The first and the last card get 8dp of padding, as in the drafts list.
            val topPadding = if (position == 0) 8F.dip2px() else 0
            // Position itemCount - 2 is the last video; with 3 videos that is position 2. With a
            // single video, position 0 gets both paddings.
            val bottomPadding = if (position == itemCount - 2) 8F.dip2px() else 0
            holder.itemView.setPadding(0, topPadding, 0, bottomPadding)

            val videoEntity = dataList[position]
            ImageUtils.loadImage(holder.binding.videoPoster, videoEntity.poster)
            // The text size is set again on every bind, before applyStatus runs.
            holder.binding.videoStatus.textSize = 12F
            VideoVerifyItemViewHolder.applyStatus(holder.binding.videoStatus, videoEntity.status)
            holder.binding.videoTitle.text = videoEntity.title

            // Videos under review can be watched too: the player shows them with the review notice.
            holder.itemView.setOnClickListener {
                MtaHelper.trackEvent("上传视频", "视频投稿-已投稿", "查看视频")
                DirectUtils.directToVideoDetail(mContext, videoEntity.id,
                        VideoDetailContainerViewModel.Location.USER_UPLOADED_VIDEO.value,
                        false, "", mEntrance, pageName)
            }
            holder.binding.more.setOnClickListener {
                showMoreMenu(it, videoEntity)
            }
        } else if (holder is FooterViewHolder) {
            // The footer state is read from the adapter's isLoading, isFailed and isOver flags.
            holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
        }
    }

    private fun showMoreMenu(view: View, entity: VideoEntity) {
        // The menu is inflated without a parent because it becomes the popup's root view.
        val menuView = LayoutInflater.from(view.context).inflate(R.layout.layout_video_verify_more, null)
        val pw = BugFixedPopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val edit = menuView.findViewById<TextView>(R.id.edit)
        val delete = menuView.findViewById<TextView>(R.id.delete)

        edit.setOnClickListener {
            MtaHelper.trackEvent("上传视频", "视频投稿-已投稿", "编辑")
            LogUtils.logEvent("点击编辑按钮", pageName, "", "")
            // Request code 114 is the edit flow; a saved edit comes back with result 117 and the
            // list reloads.
            val intent = UploadVideoActivity.createEditIntent(mContext, entity, mEntrance, pageName)
            (mContext as Activity).startActivityForResult(intent, 114)
            // The popup closes as soon as the edit screen has been started.
            pw.dismiss()
        }

        delete.setOnClickListener {
            DialogUtils.showAlertDialog(mContext,
                    "删除视频",
                    "确定要删除该视频吗？删除之后不可恢复",
                    "确定删除", "暂时不了",
                    object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            // Deletion itself is left to the callback; the adapter does not change
                            // dataList here.
                            onDeleteVideo(entity)
                            LogUtils.logEvent("点击删除按钮", pageName, "", "")
                        }
                    },
                    null)
            // The popup closes right away; the confirmation dialog is not tied to it.
            pw.dismiss()
        }

        // The popup is made touchable and focusable so its items receive taps and it takes input
        // focus.
        pw.isTouchable = true
        pw.isFocusable = true
        pw.showAtAnchor(view)
    }
}
