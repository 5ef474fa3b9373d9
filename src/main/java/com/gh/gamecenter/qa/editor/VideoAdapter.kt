/*
 * Lists the user's videos in a RecyclerView and returns the tapped one to the calling Activity.
 * The rows are the inherited data list plus one trailing footer. getItemCount and getItemViewType
 * agree that the footer exists only when the list is non-empty and always takes the last position,
 * so item positions map straight onto data indexes. A tap on a pending video may first show a
 * review notice, at most once per day. Every path that reaches an Activity ends in
 * returnResultAndFinish.
 */
package com.gh.gamecenter.qa.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DialogUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.NumberUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.VideoStatusItemBinding
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.video.VideoStatusItemViewHolder
import com.gh.gamecenter.video.VideoVerifyItemViewHolder
import com.steam.app.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VideoAdapter(context: Context, private val mViewModel: NormalListViewModel<MyVideoEntity>) : ListAdapter<MyVideoEntity>(context) {
    // 101: footer, 100: video item
    override fun getItemViewType(position: Int): Int {
        // With three videos itemCount is 4, so position 3 is the footer and positions 0 to 2 are
        // videos.
        return if (position == itemCount - 1) 101 else 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != 101) {
            val view = mLayoutInflater.inflate(R.layout.video_status_item, parent, false)
            VideoStatusItemViewHolder(VideoStatusItemBinding.bind(view))
        } else {
            val view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
            FooterViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list gives no rows at all, not even the footer.
        return if (dataList == null || dataList.isEmpty()) 0 else dataList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position_: Int) {
        if (holder is VideoStatusItemViewHolder) {
            // position_ works directly as a data index because the footer, the only extra row,
            // comes after every data entry.
            val entity = dataList[position_]
            VideoVerifyItemViewHolder.applyStatus(holder.binding.statusView, entity.status)
            ImageUtils.loadImage(holder.binding.videoItem.poster, entity.poster)
            val videoLikeView = holder.binding.videoItem.videoLikeCount
            videoLikeView.text = NumberUtils.formatCount(entity.vote)
            holder.itemView.setOnClickListener {
                val hintTime = SPUtils.getString("pending_hint_time", "")
                // Days are compared as formatted strings, so the notice can reappear once the
                // calendar day changes.
                val currentTime = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
                // The pending-review hint is shown at most once per day
                if (entity.status == "pending" && currentTime != hintTime) {
                    DialogUtils.showAlertDialog(mContext, "提示", "当前视频正在审核中，审核通过才会显示",
                            "知道了", "", DialogUtils.ConfirmListener { returnResultAndFinish(entity) }, null)
                    // The day is recorded as soon as the dialog is shown, before the user answers
                    // it.
                    SPUtils.setString("pending_hint_time", currentTime)
                } else {
                    returnResultAndFinish(entity)
                }
            }
        } else if (holder is FooterViewHolder) {
            holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
        }
    }

    private fun returnResultAndFinish(entity: MyVideoEntity) {
        // Outside an Activity context a tap does nothing.
        if (mContext is Activity) {
            val intent = Intent()
            // The result is keyed by the class's simple name, so the receiver must read the extra
            // with that same key.
            intent.putExtra(MyVideoEntity::class.java.simpleName, entity)
            (mContext as Activity).setResult(Activity.RESULT_OK, intent)
            (mContext as Activity).finish()
        }
    }
}
