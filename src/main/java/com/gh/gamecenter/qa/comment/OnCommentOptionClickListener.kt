/*
 * A single-method listener: implementers branch on the option's label string to decide what to do
 * with that comment.
 */
package com.gh.gamecenter.qa.comment

import com.gh.gamecenter.entity.CommentEntity

/**
 * Receives the option picked in a comment's "more" menu, by its label (e.g. "删除评论", "置顶").
 */
interface OnCommentOptionClickListener {
    fun onCommentOptionClick(entity: CommentEntity, option: String)
}
