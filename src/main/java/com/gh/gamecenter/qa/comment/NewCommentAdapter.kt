/*
 * Renders comments from the ListAdapter data list, with a trailing footer whose state comes from
 * the view model. Binding a row links the user's avatar and name to their home page, builds a
 * quote from parentUser or parent, and routes the like, reply and more actions. The companion
 * functions are public and take a context, the view model and a comment rather than adapter state.
 * They pick the answer, post or video call from viewModel.getCommentType(). A like changes the
 * comment object in place before the callback redraws the row.
 */
package com.gh.gamecenter.qa.comment

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.CommentUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.PostCommentUtils
import com.gh.gamecenter.CommentDetailActivity
import com.gh.gamecenter.adapter.OnCommentCallBackListener
import com.gh.gamecenter.adapter.viewholder.AnswerCommentViewHolder
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.entity.MeEntity
import com.fenvifen.utils.Utils
import com.steam.app.R
import org.json.JSONObject

/**
 * Comment list of an answer, a post or a video: one row per comment followed by a footer row.
 * Rows can be liked, replied to (through the callback listener), copied, reported, and, where
 * allowed, deleted (through the option listener). With showConversation, a reply's quote opens the
 * conversation it belongs to.
 */
class NewCommentAdapter(context: Context,
                        private val mViewModel: NewCommentViewModel,
                        private val showConversation: Boolean,
                        private val mCommentCallBackListener: OnCommentCallBackListener?,
                        private val optionClickListener: OnCommentOptionClickListener?,
                        private val mEntrance: String)
    : ListAdapter<CommentEntity>(context) {

    override fun isSameItem(oldItem: CommentEntity?, newItem: CommentEntity?): Boolean {
        // Two comments with null ids never match, so rows without an id are always treated as
        // different items.
        return oldItem?.id != null && oldItem.id == newItem?.id
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is the footer: with 2 comments there are 3 rows, and row 2 is the
        // footer.
        return if (position == itemCount - 1) TYPE_FOOTER else TYPE_COMMENT
    }

    override fun getItemCount(): Int {
        // An empty or null list shows no rows, the footer included.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        } else {
            AnswerCommentViewHolder(mLayoutInflater.inflate(R.layout.comment_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AnswerCommentViewHolder) {
            bindComment(holder, dataList[position])
        } else if (holder is FooterViewHolder) {
            holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
        }
    }

    private fun bindComment(holder: AnswerCommentViewHolder, comment: CommentEntity) {
        val user = comment.user
        ImageUtils.loadImage(holder.commentUserIconDv, user.icon)
        // The small badge beside the avatar is always hidden; the named badge below it is set from
        // user.badge.
        holder.commentUserBadgeIv.visibility = View.GONE
        holder.commentUserNameTv.text = user.name
        CommentUtils.setCommentTime(holder.commentTimeTv, comment.time)
        holder.commentContentTv.text = comment.content
        // Shown only when me says the commenter wrote the post or answer; a missing me hides it.
        holder.commentAuthorTv.visibility = if (comment.me?.isArticleOrAnswerAuthor == true) View.VISIBLE else View.GONE

        val badge = user.badge
        // A missing badge, or one with an empty name, hides the badge row, so a recycled row does
        // not keep another user's badge.
        if (badge != null && !TextUtils.isEmpty(badge.name)) {
            holder.commentBadge.visibility = View.VISIBLE
            ImageUtils.loadImage(holder.userBadgeSdv, badge.icon)
            holder.badgeNameTv.text = badge.name
        } else {
            holder.commentBadge.visibility = View.GONE
        }

        val openUserHome = View.OnClickListener {
            DirectUtils.directToHomeActivity(mContext, user.id, mEntrance, "评论列表")
        }
        holder.commentUserIconDv.setOnClickListener(openUserHome)
        holder.commentUserNameTv.setOnClickListener(openUserHome)

        bindQuote(holder, comment)

        holder.commentLikeIv.isSelected = comment.me?.isCommentVoted == true
        // No count text is shown for zero likes or fewer: 0 shows nothing and 3 shows "3".
        holder.commentLikeCountTv.text = if (comment.vote > 0) comment.vote.toString() else ""
        holder.commentLikeContainer.setOnClickListener {
            // The callback only redraws. voteComment has already raised comment.vote, so the text
            // shows the new count, for example 4 after 3.
            voteComment(mContext, mViewModel, comment, mEntrance) {
                holder.commentLikeIv.isSelected = true
                holder.commentLikeCountTv.text = comment.vote.toString()
            }
        }

        // The reply controls are always visible in this list.
        holder.commentReply.visibility = View.VISIBLE
        holder.replyLine.visibility = View.VISIBLE
        holder.commentReply.setOnClickListener { mCommentCallBackListener?.onCommentCallBackClick(comment) }
        holder.commentMore.setOnClickListener {
            showMoreOptions(mContext, mViewModel, comment, mEntrance, optionClickListener)
        }
        // A tap anywhere else on the row behaves like the reply button.
        holder.itemView.setOnClickListener { mCommentCallBackListener?.onCommentCallBackClick(comment) }
    }

    /**
     * A reply shows the comment it answers. On the full list, tapping the quote opens the whole
     * conversation of that reply.
     */
    private fun bindQuote(holder: AnswerCommentViewHolder, comment: CommentEntity) {
        val parentUser = comment.parentUser
        val parent = comment.parent
        var quoteName: String? = null
        var quoteContent: String? = null
        var quoteBadgeIcon: String? = null
        if (parentUser != null) {
            // parentUser takes precedence over parent. Its name comes from the nested user when
            // there is one, and from its own name otherwise.
            quoteName = parentUser.user?.name ?: parentUser.name
            // Prefers the comment field and falls back to content when comment is null or empty.
            quoteContent = if (!TextUtils.isEmpty(parentUser.comment)) parentUser.comment else parentUser.content
            quoteBadgeIcon = parentUser.badge?.icon
        } else if (parent != null) {
            quoteName = parent.user.name
            quoteContent = parent.comment
            quoteBadgeIcon = parent.user.badge?.icon
        }

        // With neither a name nor content the comment is shown as not a reply: the quote is hidden
        // and any listener left from a recycled row is dropped.
        if (quoteName == null && quoteContent == null) {
            holder.quoteContainer.visibility = View.GONE
            holder.quoteContainer.setOnClickListener(null)
            return
        }
        holder.quoteContainer.visibility = View.VISIBLE
        // The name gets an @ prefix; a quote that has content but no name shows an empty author.
        holder.quoteAuthorTv.text = if (quoteName == null) "" else "@$quoteName"
        holder.quoteContentTv.text = quoteContent
        if (!TextUtils.isEmpty(quoteBadgeIcon)) {
            holder.quoteAuthorBadgeSdv.visibility = View.VISIBLE
            ImageUtils.loadImage(holder.quoteAuthorBadgeSdv, quoteBadgeIcon)
        } else {
            holder.quoteAuthorBadgeSdv.visibility = View.GONE
        }

        // The quote is tappable only with showConversation and a comment id. Otherwise the
        // listener is cleared so a recycled row does not keep it.
        if (showConversation && comment.id != null) {
            holder.quoteContainer.setOnClickListener { openConversation(comment) }
        } else {
            holder.quoteContainer.setOnClickListener(null)
        }
    }

    private fun openConversation(comment: CommentEntity) {
        // An exhaustive when used as a value, so any new CommentType must add its intent here.
        // Both answer types open the answer comment screen and the post types open the post
        // conversation screen. The video types also pass whether the viewer is the video's author.
        val intent = when (mViewModel.getCommentType()) {
            CommentType.ANSWER, CommentType.ANSWER_CONVERSATION ->
                CommentDetailActivity.getAnswerCommentIntent(mContext, comment.id, mViewModel.getAnswerId(), null)
            CommentType.COMMUNITY_ARTICLE, CommentType.COMMUNITY_ARTICLE_CONVERSATION ->
                CommentDetailActivity.getArticleConversationIntent(mContext, mViewModel.getArticleId(), comment.id, mViewModel.getCommunityId(), null)
            CommentType.VIDEO, CommentType.VIDEO_CONVERSATION ->
                CommentDetailActivity.getVideoCommentIntent(mContext, comment.id, mViewModel.getVideoId(), mViewModel.isVideoAuthor(), null)
        }
        mContext.startActivity(intent)
    }

    companion object {
        private const val TYPE_COMMENT = 100
        private const val TYPE_FOOTER = 101

        /**
         * Shown in this order; the text of the chosen reason is itself what the report sends.
         */
        private val REPORT_REASONS = arrayOf("垃圾广告营销", "恶意攻击谩骂", "淫秽色情信息", "违法有害信息", "其它")

        /**
         * The menu labels double as the keys matched in showMoreOptions, and they are what the
         * option listener receives, so a listener compares against these constants.
         */
        const val OPTION_COPY = "复制"
        const val OPTION_REPORT = "举报"
        const val OPTION_DELETE = "删除评论"

        /**
         * Likes the comment on the endpoint of its content type (after login). onVoted runs once
         * the server accepted the like, after the comment's count and vote state were updated.
         */
        fun voteComment(context: Context, viewModel: NewCommentViewModel, comment: CommentEntity, entrance: String, onVoted: () -> Unit) {
            // A comment already liked gets only a toast, before any login check or request is
            // made.
            if (comment.me?.isCommentVoted == true) {
                Utils.toast(context, R.string.comment_already_voted)
                return
            }
            // The request is made inside the checkLogin callback.
            CheckLoginUtils.checkLogin(context, entrance) {
                val listener = object : PostCommentUtils.PostCommentListener {
                    override fun onSuccess(data: JSONObject?) {
                        // Creates a MeEntity when the comment has none, so the voted flag can be
                        // stored and the check above then blocks a second like.
                        val me = comment.me ?: MeEntity().also { comment.me = it }
                        me.isCommentVoted = true
                        // The count is raised locally by one; it is not read back from the
                        // server's response.
                        comment.vote = comment.vote + 1
                        onVoted()
                    }

                    override fun onFailure(throwable: Throwable?) {
                        Utils.toast(context, R.string.post_failure_hint)
                    }
                }
                // Each type fills only its own id slot and leaves the others as empty strings.
                // Post likes also carry the community id.
                when (viewModel.getCommentType()) {
                    CommentType.ANSWER, CommentType.ANSWER_CONVERSATION ->
                        PostCommentUtils.postVote(context, viewModel.getAnswerId(), "", "", "", comment.id, listener)
                    CommentType.COMMUNITY_ARTICLE, CommentType.COMMUNITY_ARTICLE_CONVERSATION ->
                        PostCommentUtils.postVote(context, "", viewModel.getArticleId(), viewModel.getCommunityId(), "", comment.id, listener)
                    CommentType.VIDEO, CommentType.VIDEO_CONVERSATION ->
                        PostCommentUtils.postVote(context, "", "", "", viewModel.getVideoId(), comment.id, listener)
                }
            }
        }

        /**
         * The "more" menu of a comment: copy and report are handled here; delete (offered on video
         * comments to their writer and to the video's author) goes to the option listener.
         */
        fun showMoreOptions(context: Context, viewModel: NewCommentViewModel, comment: CommentEntity,
                            entrance: String, optionClickListener: OnCommentOptionClickListener?) {
            // Copy and report are always offered. Delete is added last, so it is item 2 when
            // present.
            val options = arrayListOf(OPTION_COPY, OPTION_REPORT)
            val isVideo = viewModel.getCommentType() == CommentType.VIDEO || viewModel.getCommentType() == CommentType.VIDEO_CONVERSATION
            // Delete appears only for the video types, and only when the viewer owns the comment
            // or authored the video.
            if (isVideo && (comment.me?.isCommentOwner == true || viewModel.isVideoAuthor())) {
                options.add(OPTION_DELETE)
            }
            AlertDialog.Builder(context)
                    .setItems(options.toTypedArray()) { _, which ->
                        when (options[which]) {
                            // Matching on the label rather than the index keeps the branches
                            // correct whatever the order of the options.
                            OPTION_COPY -> CommentUtils.copyText(comment.content, context)
                            // Reporting goes through the login check before the reasons are shown.
                            OPTION_REPORT -> CheckLoginUtils.checkLogin(context, entrance) {
                                showReportDialog(context, viewModel, comment)
                            }
                            else -> optionClickListener?.onCommentOptionClick(comment, options[which])
                        }
                    }
                    .show()
        }

        private fun showReportDialog(context: Context, viewModel: NewCommentViewModel, comment: CommentEntity) {
            AlertDialog.Builder(context)
                    .setTitle(R.string.comment_report)
                    .setItems(REPORT_REASONS) { _, which ->
                        val body = JSONObject()
                        // The body is a JSON object with one field, the chosen reason, and it is
                        // sent as a string.
                        body.put("reason", REPORT_REASONS[which])
                        val listener = object : PostCommentUtils.PostCommentListener {
                            override fun onSuccess(data: JSONObject?) {
                                Utils.toast(context, R.string.comment_report_success)
                            }

                            override fun onFailure(throwable: Throwable?) {
                                Utils.toast(context, R.string.post_failure_hint)
                            }
                        }
                        // Each content type has its own report call; post reports also carry the
                        // community id.
                        when (viewModel.getCommentType()) {
                            CommentType.ANSWER, CommentType.ANSWER_CONVERSATION ->
                                PostCommentUtils.reportAnswerComment(context, comment.id, viewModel.getAnswerId(), body.toString(), listener)
                            CommentType.COMMUNITY_ARTICLE, CommentType.COMMUNITY_ARTICLE_CONVERSATION ->
                                PostCommentUtils.reportCommunityArticleComment(context, comment.id, viewModel.getCommunityId(), viewModel.getArticleId(), body.toString(), listener)
                            CommentType.VIDEO, CommentType.VIDEO_CONVERSATION ->
                                PostCommentUtils.reportVideoComment(context, comment.id, viewModel.getVideoId(), body.toString(), listener)
                        }
                    }
                    .show()
        }
    }
}
