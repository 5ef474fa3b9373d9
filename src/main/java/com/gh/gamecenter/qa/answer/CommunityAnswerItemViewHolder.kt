/*
 * Binds one answer row and wires the clicks that lead from it to the author's pages. bindAnswer is
 * the shorthand that keeps the question title; bindAnswerItem does the work. It first hands the
 * answer to the holder for click handling, then lets data binding draw it, then sets visibility,
 * the avatar, the counts and the listeners. entrance and path are passed on to the pages it opens
 * and to the tracking events.
 */
package com.gh.gamecenter.qa.answer

import android.view.View
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NumberUtils
import com.gh.gamecenter.databinding.CommunityAnswerItemBinding
import com.gh.gamecenter.qa.entity.AnswerEntity

/**
 * One answer row (community_answer_item): the question title, the author, the brief with images
 * or video, and the vote and comment counts. The binding draws the answer's texts and media; the
 * holder adds the author's avatar, the counts and the author/badge clicks. The row's own clicks
 * are set by the adapter.
 */
class CommunityAnswerItemViewHolder(val binding: CommunityAnswerItemBinding) : BaseRecyclerViewHolder<AnswerEntity>(binding.root) {

    /**
     * Shows the answer with its question's title.
     */
    fun bindAnswer(answer: AnswerEntity, entrance: String?, path: String) {
        bindAnswerItem(answer, false, entrance, path)
    }

    /**
     * @param hideQuestionTitle true in lists that belong to one question (question detail, folded
     * answers), where repeating the question's title says nothing
     */
    fun bindAnswerItem(answer: AnswerEntity, hideQuestionTitle: Boolean, entrance: String?, path: String) {
        // Hands the answer to the base holder before anything is drawn.
        setClickData(answer)
        binding.answer = answer
        binding.executePendingBindings()

        // topLineView is hidden or shown together with the title.
        binding.questionTitleText.visibility = if (hideQuestionTitle) View.GONE else View.VISIBLE
        binding.topLineView.visibility = if (hideQuestionTitle) View.GONE else View.VISIBLE
        // The unread marker stays visible until answer.read is true.
        binding.unreadHintView.visibility = if (answer.read) View.GONE else View.VISIBLE

        val user = answer.user
        binding.userIcon.display(user.border, user.icon, user.auth?.icon)

        // A zero count shows the label "赞同" instead of a number; the comment count below does the
        // same with "评论".
        binding.voteAndCommentBinding.voteCount.text = if (answer.vote == 0) "赞同" else NumberUtils.formatCount(answer.vote)
        binding.voteAndCommentBinding.voteIcon.isChecked = answer.me.isAnswerVoted
        binding.voteAndCommentBinding.commentCount.text = if (answer.commentCount == 0) "评论" else NumberUtils.formatCount(answer.commentCount)

        // One listener serves both the avatar and the name, so both open the same author home
        // page.
        val openAuthor = View.OnClickListener {
            DirectUtils.directToHomeActivity(binding.root.context, user.id, entrance, path)
        }
        binding.userIcon.setOnClickListener(openAuthor)
        binding.userNameText.setOnClickListener(openAuthor)

        binding.badgeIcon.setOnClickListener {
            // The lambda is handed to the badge dialog. When it runs, it logs two tracking events
            // and then opens the author's badge wall.
            DialogUtils.showBadgeDialog(binding.root.context, user.badge) {
                MtaHelper.trackEvent("进入徽章墙_用户记录", path, "${user.name}（${user.id}）")
                MtaHelper.trackEvent("徽章中心", "进入徽章中心", path)
                DirectUtils.directToBadgeWall(binding.root.context, user.id, user.name, user.icon)
            }
        }
        // The badge name forwards its click to the icon through performClick, so both open the
        // same dialog.
        binding.badgeNameText.setOnClickListener { binding.badgeIcon.performClick() }
    }
}
