/*
 * Builds the comment options popup in code. It collects the option labels the viewer may use and
 * returns without showing anything when none apply. Otherwise it lists them in a PopupWindow under
 * the anchor. A tap first dismisses the popup, then either copies the text here or passes the
 * comment and the label to the listener, which must compare against these constants.
 */
package com.gh.common.util

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.entity.Permissions
import com.gh.gamecenter.qa.comment.OnCommentOptionClickListener

/**
 * The "more" popup of an article comment. Copying is handled here; every other option is handed
 * to the listener by its label ("查看对话", "置顶", "取消置顶", "删除评论").
 */
object CommentHelper {

    const val OPTION_COPY = "复制"
    const val OPTION_CONVERSATION = "查看对话"
    const val OPTION_TOP = "置顶"
    const val OPTION_CANCEL_TOP = "取消置顶"
    const val OPTION_DELETE = "删除评论"

    /**
     * @param showConversation offer "查看对话" when the comment replies to another user
     * @param showTopOption offer pinning; it still needs the viewer to be the article's author or
     * to hold the pin permission
     * @param showCopyOption offer copying the comment text
     */
    @JvmStatic
    fun showCommentOptions(anchor: View,
                           commentEntity: CommentEntity,
                           showConversation: Boolean,
                           articleId: String?,
                           communityId: String?,
                           showTopOption: Boolean,
                           showCopyOption: Boolean,
                           listener: OnCommentOptionClickListener?) {
        val context = anchor.context
        val me = commentEntity.me
        val options = ArrayList<String>()

        // Options always appear in this fixed order: copy, conversation, pin or unpin, delete.
        if (showCopyOption && !commentEntity.content.isNullOrEmpty()) {
            options.add(OPTION_COPY)
        }
        if (showConversation && commentEntity.parentUser != null) {
            options.add(OPTION_CONVERSATION)
        }
        // Pinning needs the caller's flag plus either authorship or a pin permission above GUEST.
        // A comment that is already pinned offers the unpin label instead.
        if (showTopOption && me != null
                && (me.isArticleOrAnswerAuthor || me.moderatorPermissions.topCommunityArticleComment > Permissions.GUEST)) {
            options.add(if (commentEntity.isTop) OPTION_CANCEL_TOP else OPTION_TOP)
        }
        // Delete ignores the caller's flags. Whenever me is present, the comment's owner or anyone
        // with hide permission above GUEST gets this option.
        if (me != null && (me.isCommentOwner || me.moderatorPermissions.hideCommunityArticleComment > Permissions.GUEST)) {
            options.add(OPTION_DELETE)
        }
        // Example: take a viewer who is neither owner nor author and has no permissions. On a
        // comment with no parent user and with showCopyOption false, no popup is shown.
        if (options.isEmpty()) return

        val density = context.resources.displayMetrics.density
        val container = LinearLayout(context)
        container.orientation = LinearLayout.VERTICAL
        container.background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 4 * density
        }

        val popupWindow = PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        for (option in options) {
            val item = TextView(context)
            item.text = option
            item.setTextColor(Color.parseColor("#333333"))
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            item.gravity = Gravity.CENTER_VERTICAL
            val horizontal = (20 * density).toInt()
            item.setPadding(horizontal, 0, horizontal, 0)
            item.minWidth = (100 * density).toInt()
            // Each row is 44dp high and at least 100dp wide, with every size scaled by the screen
            // density.
            container.addView(item, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (44 * density).toInt()))
            item.setOnClickListener {
                popupWindow.dismiss()
                if (option == OPTION_COPY) {
                    CommentUtils.copyText(commentEntity.content ?: "", context)
                } else {
                    listener?.onCommentOptionClick(commentEntity, option)
                }
            }
        }

        // Being focusable lets the back key close the popup. With the transparent background
        // drawable, touches outside the popup also dismiss it.
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.elevation = 4 * density
        // Gravity.END aligns the popup with the anchor's end edge instead of its start.
        popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END)
    }
}
