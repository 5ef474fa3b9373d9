/*
 * Holds every view of a comment row: the author avatar and badges, name, time, content, like icon
 * and count, the quoted reply, and the more, reply and divider views.
 * CommentViewHolder_ViewBinding fills all of these fields by id, and
 * AnswerCommentViewHolder_ViewBinding builds on that binding, so a layout used with either must
 * contain every id listed here.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class CommentViewHolder  extends BaseRecyclerViewHolder {

    @BindView(R.id.comment_user_icon)
    public SimpleDraweeView commentUserIconDv;
    @BindView(R.id.comment_user_badge)
    public SimpleDraweeView commentUserBadgeIv;
    @BindView(R.id.comment_user_name)
    public TextView commentUserNameTv;
    @BindView(R.id.comment_time)
    public TextView commentTimeTv;
    @BindView(R.id.comment_author)
    public TextView commentAuthorTv;
    @BindView(R.id.comment_content)
    public TextView commentContentTv;
    @BindView(R.id.comment_like)
    public ImageView commentLikeIv;
    @BindView(R.id.comment_like_count)
    public TextView commentLikeCountTv;
    /**
     * A plain View, so any view type in the layout is accepted for this id.
     */
    @BindView(R.id.comment_like_container)
    public View commentLikeContainer;
    /**
     * The answer-comment binding assigns these three quote views again after this class's binding
     * has run.
     */
    @BindView(R.id.comment_quote_container)
    public ViewGroup quoteContainer;
    @BindView(R.id.comment_quote_author_tv)
    public TextView quoteAuthorTv;
    @BindView(R.id.comment_quote_content_tv)
    public TextView quoteContentTv;
    @BindView(R.id.comment_badge)
    public View commentBadge;
    @BindView(R.id.sdv_user_badge)
    public SimpleDraweeView userBadgeSdv;
    @BindView(R.id.tv_badge_name)
    public TextView badgeNameTv;
    @BindView(R.id.sdv_quote_author_badge)
    public SimpleDraweeView quoteAuthorBadgeSdv;
    @BindView(R.id.comment_more)
    public View commentMore;
    @BindView(R.id.comment_reply)
    public View commentReply;
    @BindView(R.id.reply_dividing_line)
    public View replyLine;

    public CommentViewHolder(View itemView) {
        super(itemView);
    }
}
