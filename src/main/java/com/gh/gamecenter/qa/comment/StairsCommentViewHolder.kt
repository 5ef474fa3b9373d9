/*
 * Fills one row with the user header, content, time, vote state and click handlers, and for a
 * top-level comment a nested RecyclerView of its replies. The reply list is comment.subCommentList
 * itself, shared by reference with ReplyAdapter, so "expand more" appends to the entity and
 * notifies the adapter of the inserted range. Each reply is drawn by this same holder class with
 * isNested true, which stops the nesting one level down. comment.reply is the total reply count,
 * and the expand bar shows whenever it exceeds the replies held.
 */
package com.gh.gamecenter.qa.comment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.CommentUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.adapter.OnCommentCallBackListener
import com.gh.gamecenter.databinding.StairsCommentItemBinding
import com.gh.gamecenter.entity.CommentEntity
import com.steam.app.R

/**
 * One video comment in "stairs" form: the comment itself and, for a top-level comment, its
 * replies below it in a grey box. The box first shows the replies that came with the comment;
 * "展开更多回复" loads the next page of replies, until all replies are shown.
 */
class StairsCommentViewHolder(val binding: StairsCommentItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * @param isNested true when this row is itself a reply inside another comment's box; a
     * nested row has no reply box of its own.
     */
    fun bind(holder: StairsCommentViewHolder,
             viewModel: NewCommentViewModel,
             comment: CommentEntity,
             entrance: String,
             isNested: Boolean,
             optionClickListener: OnCommentOptionClickListener?,
             commentCallBackListener: OnCommentCallBackListener?) {
        val binding = holder.binding
        val context = binding.root.context
        val user = comment.user

        binding.commentUserIcon.display(user.border, user.icon, user.auth?.icon)
        binding.commentUserName.text = user.name
        // The author tag shows only when me.isArticleOrAnswerAuthor is true; a null me hides it.
        binding.commentAuthor.visibility = if (comment.me?.isArticleOrAnswerAuthor == true) View.VISIBLE else View.GONE
        val badge = user.badge
        if (badge != null) {
            binding.sdvUserBadge.visibility = View.VISIBLE
            ImageUtils.loadImage(binding.sdvUserBadge, badge.icon)
        } else {
            binding.sdvUserBadge.visibility = View.GONE
        }
        // The icon and the name share one listener, so both open the same user home.
        val openUserHome = View.OnClickListener {
            DirectUtils.directToHomeActivity(context, user.id, entrance, "视频评论")
        }
        binding.commentUserIcon.setOnClickListener(openUserHome)
        binding.commentUserName.setOnClickListener(openUserHome)

        // A reply to another reply names the user it answers.
        val parentName = comment.parentUser?.user?.name ?: comment.parentUser?.name
        // Top-level rows, and replies whose parent has no name, show the content alone. A nested
        // reply to "A" with content "hi" reads "回复 A：hi". The name comes from parentUser.user
        // first, then from parentUser.name.
        binding.commentContent.text = if (isNested && !parentName.isNullOrEmpty()) {
            "回复 $parentName：${comment.content ?: ""}"
        } else {
            comment.content
        }
        CommentUtils.setCommentTime(binding.commentTime, comment.time)

        // The current vote state is drawn first. After a vote, the callback redraws it from the
        // same comment entity.
        bindVote(binding, comment)
        binding.commentLikeContainer.setOnClickListener {
            NewCommentAdapter.voteComment(context, viewModel, comment, entrance) {
                bindVote(binding, comment)
            }
        }

        // A tap on the content or the container reports the comment to the callback listener; a
        // null listener makes the tap do nothing.
        binding.commentContent.setOnClickListener { commentCallBackListener?.onCommentCallBackClick(comment) }
        binding.commentContainer.setOnClickListener { commentCallBackListener?.onCommentCallBackClick(comment) }
        // Returning true consumes the long press, so the options menu opens without a click firing
        // as well.
        binding.commentContainer.setOnLongClickListener {
            NewCommentAdapter.showMoreOptions(context, viewModel, comment, entrance, optionClickListener)
            true
        }

        // The box is hidden explicitly because a recycled holder may still show one from an
        // earlier top-level comment.
        if (isNested) {
            binding.replyContainer.visibility = View.GONE
        } else {
            bindReplies(binding, viewModel, comment, entrance, optionClickListener, commentCallBackListener)
        }
    }

    /**
     * The count is left blank when the vote count is zero or less; the icon follows
     * me.isCommentVoted, and a null me counts as not voted.
     */
    private fun bindVote(binding: StairsCommentItemBinding, comment: CommentEntity) {
        val voted = comment.me?.isCommentVoted == true
        binding.commentLike.setImageResource(if (voted) R.drawable.comment_vote_select else R.drawable.comment_vote_unselect)
        binding.commentLikeCount.text = if (comment.vote > 0) comment.vote.toString() else ""
    }

    private fun bindReplies(binding: StairsCommentItemBinding,
                            viewModel: NewCommentViewModel,
                            comment: CommentEntity,
                            entrance: String,
                            optionClickListener: OnCommentOptionClickListener?,
                            commentCallBackListener: OnCommentCallBackListener?) {
        // A null reply list is replaced by a new list stored back on the entity. Appends then
        // survive rebinding, and updateExpandMore counts the same list.
        val replies = comment.subCommentList ?: arrayListOf<CommentEntity>().also { comment.subCommentList = it }
        // The box is hidden only when no replies are held and the total count is zero or less.
        if (replies.isEmpty() && comment.reply <= 0) {
            binding.replyContainer.visibility = View.GONE
            return
        }
        binding.replyContainer.visibility = View.VISIBLE

        // A new adapter is made on every bind, but it wraps the shared list.
        val adapter = ReplyAdapter(viewModel, replies, entrance, optionClickListener, commentCallBackListener)
        // A reused holder keeps its layout manager, so one is set only the first time.
        if (binding.stairsRv.layoutManager == null) {
            binding.stairsRv.layoutManager = LinearLayoutManager(binding.root.context)
        }
        // Nested scrolling is off so the inner list does not scroll on its own inside the outer
        // list.
        binding.stairsRv.isNestedScrollingEnabled = false
        binding.stairsRv.adapter = adapter

        updateExpandMore(binding, comment)
        binding.expandMoreLl.setOnClickListener {
            // A comment without an id cannot be paged, so the click does nothing. The page counts
            // whole pages held: 3 replies shown gives 3 / 10 + 1 = 1, 10 shown gives 2, and 15
            // shown also gives 2.
            val commentId = comment.id ?: return@setOnClickListener
            // Replies are paged; the next page follows the replies already shown.
            val page = replies.size / REPLY_PAGE_SIZE + 1
            // The bar text stays "加载中..." until the callback runs updateExpandMore, which rewrites
            // or hides it.
            binding.expandMoreTv.text = "加载中..."
            viewModel.getCommentReply(viewModel.getVideoId(), commentId, page) { loaded ->
                val known = replies.mapNotNull { it.id }.toHashSet()
                // Replies already held are dropped by id, and replies with no id are always kept.
                // For example, with 3 held, a page 1 of 10 that repeats those 3 adds 7 replies at
                // positions 3 to 9.
                val fresh = loaded.filter { it.id == null || !known.contains(it.id) }
                // The start is taken before addAll so that the notified range covers exactly the
                // appended rows.
                val start = replies.size
                replies.addAll(fresh)
                adapter.notifyItemRangeInserted(start, fresh.size)
                // A page with nothing new means the server has no more replies.
                if (fresh.isEmpty() && comment.reply > replies.size) {
                    comment.reply = replies.size
                }
                updateExpandMore(binding, comment)
            }
        }
    }

    private fun updateExpandMore(binding: StairsCommentItemBinding, comment: CommentEntity) {
        // The bar shows the replies still missing; for example, reply 12 with 10 held shows
        // "展开更多回复（2）".
        val shown = comment.subCommentList?.size ?: 0
        if (comment.reply > shown) {
            binding.expandMoreLl.visibility = View.VISIBLE
            binding.expandMoreTv.text = "展开更多回复（${comment.reply - shown}）"
            binding.expandMoreIv.setImageResource(R.drawable.ic_category_arrow_down)
        } else {
            binding.expandMoreLl.visibility = View.GONE
        }
    }

    /**
     * The replies of one comment, each drawn as a nested stairs row.
     */
    private class ReplyAdapter(private val viewModel: NewCommentViewModel,
                               private val replies: List<CommentEntity>,
                               private val entrance: String,
                               private val optionClickListener: OnCommentOptionClickListener?,
                               private val commentCallBackListener: OnCommentCallBackListener?)
        : RecyclerView.Adapter<StairsCommentViewHolder>() {

        /**
         * Each reply inflates the same stairs_comment_item layout as a top-level comment.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StairsCommentViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.stairs_comment_item, parent, false)
            return StairsCommentViewHolder(StairsCommentItemBinding.bind(view))
        }

        override fun onBindViewHolder(holder: StairsCommentViewHolder, position: Int) {
            // isNested is always true here, so replies never get a reply box of their own.
            holder.bind(holder, viewModel, replies[position], entrance, true, optionClickListener, commentCallBackListener)
        }

        /**
         * The count reads the shared list, so replies appended by "expand more" are included once
         * the inserted range is notified.
         */
        override fun getItemCount(): Int = replies.size
    }

    companion object {
        /**
         * Page numbers are derived from this size, which assumes each reply page holds this many
         * entries.
         */
        private const val REPLY_PAGE_SIZE = 10
    }
}
