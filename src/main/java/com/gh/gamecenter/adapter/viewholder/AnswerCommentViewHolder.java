/*
 * Reuses CommentViewHolder unchanged for answer comments; the constructor only passes the row view
 * up and adds no state of its own.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;

/**
 * Comment row of an answer; it shows the same views as {@link CommentViewHolder}, whose quote
 * views it rebinds through AnswerCommentViewHolder_ViewBinding.
 */
public class AnswerCommentViewHolder extends CommentViewHolder {

    public AnswerCommentViewHolder(View itemView) {
        super(itemView);
    }
}
