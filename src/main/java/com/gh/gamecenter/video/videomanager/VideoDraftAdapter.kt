/*
 * Shows the user's video drafts as a list with a loading footer at the end, and lets each draft be
 * resumed or deleted. getItemCount and getItemViewType keep the last position for the footer, and
 * onCreateViewHolder picks the holder from that type. onBindViewHolder fills draft rows from
 * dataList and passes the list state to the footer along with the view model. Tapping a row asks
 * for storage permission, then opens the upload screen for that draft. The more button opens a
 * popup whose only visible action deletes the draft through the view model after a confirmation.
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
import com.gh.common.util.EmptyCallback
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.PermissionHelper
import com.gh.common.util.dip2px
import com.gh.common.util.toColor
import com.gh.common.util.showAtAnchor
import com.gh.common.view.BugFixedPopupWindow
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.VideoVerifyItemBinding
import com.gh.gamecenter.entity.VideoDraftEntity
import com.gh.gamecenter.video.VideoVerifyItemViewHolder
import com.gh.gamecenter.video.upload.view.UploadVideoActivity
import com.steam.app.R

class VideoDraftAdapter(context: Context, private val mViewModel: VideoDraftViewModel, private val mEntrance: String) : ListAdapter<VideoDraftEntity>(context) {

    /**
     * Page label used by the event logs and passed to the upload screen as the source page.
     */
    private val pageName = "草稿箱"

    /**
     * Items match by id alone, and two null items compare as the same.
     */
    override fun isSameItem(oldItem: VideoDraftEntity?, newItem: VideoDraftEntity?): Boolean {
        return oldItem?.id == newItem?.id
    }

    override fun getItemViewType(position: Int): Int {
        // the last position holds the footer
        return if (position == itemCount - 1) 101 else 100
    }

    override fun getItemCount(): Int {
        // There is no footer row when the list is empty. With 3 drafts the count is 4: positions 0
        // to 2 are drafts and position 3 is the footer.
        return if (dataList.size > 0) dataList.size + 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != 101) {
            VideoVerifyItemViewHolder(VideoVerifyItemBinding.bind(mLayoutInflater.inflate(R.layout.video_verify_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is VideoVerifyItemViewHolder) {
            // Only the first and last draft rows get 8dp of outer padding. Because the footer is
            // last, itemCount - 2 is the last draft, so with one draft position 0 gets both. Other
            // rows are set back to 0 because holders are recycled.
            val topPadding = if (position == 0) 8F.dip2px() else 0
            val bottomPadding = if (position == itemCount - 2) 8F.dip2px() else 0
            holder.itemView.setPadding(0, topPadding, 0, bottomPadding)
            val draftEntity = dataList[position]
            ImageUtils.loadImage(holder.binding.videoPoster, draftEntity.poster)
            // Status colour, size and text are set on every bind, so each draft row shows the same
            // continue-upload label.
            holder.binding.videoStatus.setTextColor(R.color.theme.toColor())
            holder.binding.videoStatus.textSize = 12F
            holder.binding.videoStatus.text = "继续上传"
            holder.binding.videoTitle.text = if (draftEntity.title.isEmpty()) "标题为空" else draftEntity.title

            holder.itemView.setOnClickListener {
                PermissionHelper.requestStoragePermission(mContext, object : EmptyCallback {
                    override fun onCallback() {
                        MtaHelper.trackEvent("上传视频", "视频投稿-草稿箱", "继续上传")
                        LogUtils.logEvent("点击继续上传按钮", pageName, "", "")
                        // Request code 113 is the one VideoDraftFragment checks before refreshing.
                        // The cast requires the adapter's context to be an Activity.
                        val intent = UploadVideoActivity.createDraftIntent(mContext, draftEntity, mEntrance, pageName)
                        (mContext as Activity).startActivityForResult(intent, 113)
                    }
                })
            }
            holder.binding.more.setOnClickListener {
                showMoreMenu(it, draftEntity)
            }
        } else if (holder is FooterViewHolder) {
            holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
        }
    }

    private fun showMoreMenu(view: View, entity: VideoDraftEntity) {
        val menuView = LayoutInflater.from(view.context).inflate(R.layout.layout_video_verify_more, null)
        val pw = BugFixedPopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val edit = menuView.findViewById<TextView>(R.id.edit)
        val line = menuView.findViewById<View>(R.id.line)
        val delete = menuView.findViewById<TextView>(R.id.delete)
        // Edit and its divider are hidden, leaving delete as the only visible action.
        line.visibility = View.GONE
        edit.visibility = View.GONE

        delete.setOnClickListener {
            // The popup is dismissed as soon as the dialog is shown, not after the user answers.
            // The cancel listener is null, so nothing in this code runs on the negative button.
            DialogUtils.showAlertDialog(mContext,
                    "删除草稿",
                    "确定要删除视频草稿吗？删除之后不可恢复",
                    "确定删除", "暂时不了",
                    object : DialogUtils.ConfirmListener {
                        override fun onConfirm() {
                            // The adapter removes nothing from its own list; deletion is left to
                            // the view model.
                            mViewModel.deleteDraft(entity.id)
                            LogUtils.logEvent("点击删除按钮", pageName, "", "")
                        }
                    },
                    null)
            pw.dismiss()
        }

        pw.isTouchable = true
        pw.isFocusable = true
        pw.showAtAnchor(view)
    }
}
