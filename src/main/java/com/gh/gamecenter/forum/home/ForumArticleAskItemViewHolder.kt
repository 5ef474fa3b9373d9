/*
 * Binds an AnswerEntity to the shared answer row through data binding, then sets by hand the read
 * hint, forum name, author avatar, badge, vote state, counts and their clicks. getEventId and
 * getEventKey split an entrance string into an analytics id and key. The adapters also call them
 * for the row click. voteCount and commentCount expose the nested binding's views so that adapters
 * can update them.
 */
package com.gh.gamecenter.forum.home

import android.view.View
import android.widget.TextView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NumberUtils
import com.gh.gamecenter.databinding.CommunityAnswerItemBinding
import com.gh.gamecenter.forum.detail.ForumDetailActivity
import com.gh.gamecenter.qa.entity.AnswerEntity

/**
 * One post or question row of the forum lists (community_answer_item): title, author, brief with
 * images or video, the forum it belongs to, and the vote and comment counts. The adapters set the
 * row's own click; the holder handles the author, badge and forum clicks.
 */
class ForumArticleAskItemViewHolder(val binding: CommunityAnswerItemBinding) : BaseRecyclerViewHolder<AnswerEntity>(binding.root) {

    val voteCount: TextView
        get() = binding.voteAndCommentBinding.voteCount

    val commentCount: TextView
        get() = binding.voteAndCommentBinding.commentCount

    /**
     * Shows the post (or question) with its texts, media, forum and counts.
     */
    fun setAnswerEntity(entity: AnswerEntity, entrance: String, path: String) {
        setClickData(entity)
        binding.answer = entity
        // The pending bindings run at once so that a later binding pass does not overwrite the
        // manual changes below.
        binding.executePendingBindings()

        val context = binding.root.context
        binding.unreadHintView.visibility = if (entity.read) View.GONE else View.VISIBLE

        // The forum name: the post's own community name, else the name of the forum it is in.
        val forumName = if (entity.communityName.isNullOrEmpty()) entity.bbs.name else entity.communityName
        binding.communityNameText.text = forumName
        // The forum row is hidden when both names are empty. A click on it does nothing when the
        // post has no bbs id, even if a community name is shown.
        binding.forumNameLayout.visibility = if (forumName.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.forumNameLayout.setOnClickListener {
            if (entity.bbs.id.isNotEmpty()) {
                // The analytics value names the forum by its id, for example 论坛（abc） for bbs id
                // abc.
                MtaHelper.trackEvent(getEventId(entrance), getEventKey(entrance), "论坛（${entity.bbs.id}）")
                context.startActivity(ForumDetailActivity.createIntent(context, entity.bbs.id, entrance))
            }
        }

        val user = entity.user
        // The auth icon is optional; display receives null when the user has no auth.
        binding.userIcon.display(user.border, user.icon, user.auth?.icon)
        val openAuthor = View.OnClickListener {
            // The avatar and the name share this listener, which opens the author's home page with
            // the same entrance and path.
            DirectUtils.directToHomeActivity(context, user.id, entrance, path)
        }
        binding.userIcon.setOnClickListener(openAuthor)
        binding.userNameText.setOnClickListener(openAuthor)
        binding.badgeIcon.setOnClickListener {
            DialogUtils.showBadgeDialog(context, user.badge) {
                DirectUtils.directToBadgeWall(context, user.id, user.name, user.icon)
            }
        }
        // The badge name reuses the badge icon's listener, so both show the same dialog.
        binding.badgeNameText.setOnClickListener { binding.badgeIcon.performClick() }

        // Posts are voted as articles, questions and answers as answers.
        val voted = if (entity.type == "community_article") entity.me.isCommunityArticleVote else entity.me.isAnswerVoted
        voteCount.visibility = View.VISIBLE
        // Zero shows a label instead of a number: 0 votes reads 赞同, and any other count goes
        // through NumberUtils.formatCount. Comments show 评论 at zero in the same way.
        voteCount.text = if (entity.vote == 0) "赞同" else NumberUtils.formatCount(entity.vote)
        binding.voteAndCommentBinding.voteIcon.isChecked = voted
        commentCount.text = if (entity.commentCount == 0) "评论" else NumberUtils.formatCount(entity.commentCount)
    }

    /**
     * The event id of a row click: the screen part of the entrance, e.g. "论坛首页" of
     * "论坛首页+(关注)".
     */
    fun getEventId(entrance: String): String {
        // For 论坛首页+(关注), index is 4, so the result is 论坛首页. An entrance without +(, or one that
        // starts with it, is returned whole because index must be above 0.
        val index = entrance.indexOf("+(")
        return if (index > 0) entrance.substring(0, index) else entrance
    }

    /**
     * The event key of a row click: the last parenthesised part of the entrance, e.g. "关注" of
     * "论坛首页+(关注)"; "列表" when the entrance has none.
     */
    fun getEventKey(entrance: String): String {
        val start = entrance.lastIndexOf('(')
        val end = entrance.lastIndexOf(')')
        // For 论坛首页+(关注), start is 5 and end is 8, which gives 关注. Empty parentheses, a missing
        // bracket, or a ) before the ( give 列表.
        return if (start >= 0 && end > start + 1) entrance.substring(start + 1, end) else "列表"
    }
}
