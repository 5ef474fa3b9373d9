package com.gh.gamecenter.gamedetail.rating

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.ifLogin
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.RatingCommentItemBinding
import com.gh.gamecenter.entity.RatingComment
import com.steam.app.R

/**
 * The comments of a game's ratings tab, followed by a footer row. Opening a comment shows its
 * replies; the comment is synced back by its position when that page closes.
 */
class RatingAdapter(context: Context,
                    private val fragment: Fragment,
                    private val mViewModel: RatingViewModel,
                    private val mEntrance: String) : ListAdapter<RatingComment>(context) {

    override fun getItemCount(): Int = if (dataList.isEmpty()) 0 else dataList.size + 1

    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) TYPE_FOOTER else TYPE_COMMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_COMMENT) {
            CommentViewHolder(RatingCommentItemBinding.bind(mLayoutInflater.inflate(R.layout.rating_comment_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentViewHolder) {
            val comment = dataList[position]
            val binding = holder.binding
            binding.comment = comment
            binding.executePendingBindings()
            binding.moreIv.visibility = android.view.View.GONE
            binding.likeCount.isSelected = comment.me.isVoted
            binding.likeCount.setOnClickListener {
                ifLogin(mContext, mEntrance) {
                    mViewModel.voteComment(comment) { notifyItemChanged(holder.adapterPosition) }
                }
            }
            binding.userIcon.setOnClickListener {
                DirectUtils.directToHomeActivity(mContext, comment.user.id, mEntrance, "游戏详情-评论")
            }
            binding.root.setOnClickListener {
                MtaHelper.trackEvent("游戏详情_新", "评论详情", mViewModel.game.name ?: "")
                val intent = RatingReplyActivity.createIntentWithGame(mContext, mViewModel.game, comment, mEntrance, "游戏详情-评论")
                SyncDataBetweenPageHelper.startActivityForResult(fragment, intent, REQUEST_COMMENT_DETAIL, holder.adapterPosition)
            }
        } else if (holder is FooterViewHolder) {
            holder.resetPadding()
            holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
        }
    }

    class CommentViewHolder(val binding: RatingCommentItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_COMMENT = 100
        private const val TYPE_FOOTER = 101

        const val REQUEST_COMMENT_DETAIL = 234
    }
}
