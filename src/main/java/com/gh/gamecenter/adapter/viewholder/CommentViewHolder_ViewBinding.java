/*
 * Looks up each CommentViewHolder view field in the source view by its id and assigns it, so the
 * holder is usable as soon as the constructor returns. The answer-comment binding calls this
 * constructor first and this unbind last, so changes here affect both. The first missing view
 * throws, and any fields after it stay unset.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class CommentViewHolder_ViewBinding implements Unbinder {
    private CommentViewHolder target;

    public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws an IllegalStateException if the id is not found under
        // source or the view is not an instance of the given class, and it uses the quoted field
        // name in that message to point at the failing field.
        target.commentContentTv = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'commentContentTv'", TextView.class);
        target.commentLikeIv = Utils.findRequiredViewAsType(source, R.id.comment_like, "field 'commentLikeIv'", ImageView.class);
        // Fields typed as View use findRequiredView, which only checks that the id exists.
        target.commentLikeContainer = Utils.findRequiredView(source, R.id.comment_like_container, "field 'commentLikeContainer'");
        target.commentLikeCountTv = Utils.findRequiredViewAsType(source, R.id.comment_like_count, "field 'commentLikeCountTv'", TextView.class);
        target.commentTimeTv = Utils.findRequiredViewAsType(source, R.id.comment_time, "field 'commentTimeTv'", TextView.class);
        target.commentUserIconDv = Utils.findRequiredViewAsType(source, R.id.comment_user_icon, "field 'commentUserIconDv'", SimpleDraweeView.class);
        target.commentUserBadgeIv = Utils.findRequiredViewAsType(source, R.id.comment_user_badge, "field 'commentUserBadgeIv'", SimpleDraweeView.class);
        target.commentUserNameTv = Utils.findRequiredViewAsType(source, R.id.comment_user_name, "field 'commentUserNameTv'", TextView.class);
        target.commentAuthorTv = Utils.findRequiredViewAsType(source, R.id.comment_author, "field 'commentAuthorTv'", TextView.class);
        target.commentBadge = Utils.findRequiredView(source, R.id.comment_badge, "field 'commentBadge'");
        target.quoteContainer = Utils.findRequiredViewAsType(source, R.id.comment_quote_container, "field 'quoteContainer'", ViewGroup.class);
        target.quoteAuthorTv = Utils.findRequiredViewAsType(source, R.id.comment_quote_author_tv, "field 'quoteAuthorTv'", TextView.class);
        target.quoteContentTv = Utils.findRequiredViewAsType(source, R.id.comment_quote_content_tv, "field 'quoteContentTv'", TextView.class);
        target.userBadgeSdv = Utils.findRequiredViewAsType(source, R.id.sdv_user_badge, "field 'userBadgeSdv'", SimpleDraweeView.class);
        target.badgeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_badge_name, "field 'badgeNameTv'", TextView.class);
        target.quoteAuthorBadgeSdv = Utils.findRequiredViewAsType(source, R.id.sdv_quote_author_badge, "field 'quoteAuthorBadgeSdv'", SimpleDraweeView.class);
        target.commentMore = Utils.findRequiredView(source, R.id.comment_more, "field 'commentMore'");
        target.commentReply = Utils.findRequiredView(source, R.id.comment_reply, "field 'commentReply'");
        target.replyLine = Utils.findRequiredView(source, R.id.reply_dividing_line, "field 'replyLine'");
    }

    // Releases the bound holder.
    @Override
    public void unbind() {
        // Only the reference is cleared, so the holder's views stay assigned and a second call
        // does not throw. The answer-comment subclass does its own double-call check before it
        // reaches here.
        target = null;
    }
}
