/*
 * Extends the shared article comment adapter with one extra row type, 803, for the pinned top
 * comment. It builds that row itself and lets the base class build every other view type. In
 * binding, top rows read commentTop from the list item, filter rows read the current comment from
 * the view model, and all other rows go to the base adapter. The top row changes the shared
 * comment item layout in code, then hands off to the base comment binding.
 */
package com.gh.gamecenter.qa.article.detail.comment

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.dip2px
import com.gh.gamecenter.databinding.ItemArticleDetailCommentBinding
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.qa.article.detail.BaseArticleDetailCommentAdapter
import com.steam.app.R

class ArticleDetailCommentAdapter(context: Context, var mViewModel: ArticleDetailCommentViewModel, type: BaseArticleDetailCommentAdapter.AdapterType, private val mEntrance: String, commentListener: ((CommentEntity) -> Unit)?) : BaseArticleDetailCommentAdapter(context, mViewModel, type, mEntrance, commentListener) {

    /**
     * Keeps the most recently created top-comment holder; it is lateinit, so reading it before any
     * 803 row is created throws.
     */
    private lateinit var topCommentViewHolder: ArticleDetailTopCommentViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // 803 is the view type of the top comment item
        return if (viewType == 803) {
            val binding: ItemArticleDetailCommentBinding = DataBindingUtil.inflate(mLayoutInflater, R.layout.item_article_detail_comment, parent, false)
            ArticleDetailTopCommentViewHolder(binding).also { topCommentViewHolder = it }
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ArticleDetailTopCommentViewHolder) {
            // Assumes every item at a top-comment position has a non-null commentTop; a null value
            // throws here.
            holder.bind(dataList.get(position).commentTop!!)
        } else if (holder is BaseArticleDetailCommentAdapter.ArticleDetailCommentFilterViewHolder) {
            // Filter rows take the view model's current comment, not the list item at this
            // position.
            holder.bindFilter(comment = mViewModel.getComment())
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    inner class ArticleDetailTopCommentViewHolder(private val binding: ItemArticleDetailCommentBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(comment: CommentEntity) {
            // Re-anchors the content text's start edge to the avatar's start edge, so the text
            // lines up under the avatar.
            val guideSet = ConstraintSet()
            guideSet.clone(binding.contentTv.parent as ConstraintLayout)
            guideSet.clear(binding.contentTv.id, ConstraintSet.START)
            guideSet.connect(binding.contentTv.id, ConstraintSet.START, binding.userIconIv.id, ConstraintSet.START)
            guideSet.applyTo(binding.contentTv.parent as ConstraintLayout)

            val params: ConstraintLayout.LayoutParams = binding.contentTv.layoutParams as ConstraintLayout.LayoutParams
            // The margins are given in dp and converted to pixels: 16dp above and 8dp on the left.
            params.topMargin = 16f.dip2px()
            params.leftMargin = 8f.dip2px()
            binding.contentTv.layoutParams = params

            binding.comment = comment
            binding.moreIv.visibility = View.GONE
            // Floor 0 shows no label; for example, floor 3 shows "3楼".
            binding.floorHintTv.text = if (comment.floor != 0) "${comment.floor}楼" else ""
            binding.commentCountTv.text = mViewModel.formatCountOrDefault(comment.reply, "回复")

            // The listener is nullable, so the tap does nothing when no listener was passed in.
            binding.commentCountTv.setOnClickListener {
                commentListener?.invoke(comment)
            }

            binding.contentTv.text = comment.content
            // No line limit, so the top comment is always shown in full.
            binding.contentTv.maxLines = Int.MAX_VALUE

            // Runs the base adapter's common comment binding after the top-row changes above,
            // passing null as its last argument.
            BaseArticleDetailCommentAdapter.ArticleDetailCommentViewHolder.bindComment(binding, mViewModel, comment, mEntrance, null)
        }
    }
}
