/*
 * Binds the views of an AnswerCommentViewHolder on top of the comment binding. The parent
 * constructor fills the CommentViewHolder fields first. The three quote views are then looked up
 * again by the same ids and stored through the AnswerCommentViewHolder reference.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.steam.app.R;

public class AnswerCommentViewHolder_ViewBinding extends CommentViewHolder_ViewBinding {
    private AnswerCommentViewHolder target;

    public AnswerCommentViewHolder_ViewBinding(AnswerCommentViewHolder target, View source) {
        super(target, source);
        this.target = target;
        target.quoteContainer = Utils.findRequiredViewAsType(source, R.id.comment_quote_container, "field 'quoteContainer'", ViewGroup.class);
        target.quoteAuthorTv = Utils.findRequiredViewAsType(source, R.id.comment_quote_author_tv, "field 'quoteAuthorTv'", TextView.class);
        target.quoteContentTv = Utils.findRequiredViewAsType(source, R.id.comment_quote_content_tv, "field 'quoteContentTv'", TextView.class);
    }

    @Override
    public void unbind() {
        AnswerCommentViewHolder target = this.target;
        // A second call throws here, before any field is cleared or the parent is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.quoteContainer = null;
        target.quoteAuthorTv = null;
        target.quoteContentTv = null;

        // Runs last, and the parent only drops its own target reference.
        super.unbind();
    }
}
