/*
 * Static helpers fill a CommentViewHolder from a CommentEntity: user, time, content, author tag,
 * badge, quoted parent and like count. Liking and reporting first pass through
 * CheckLoginUtils.checkLogin, then PostCommentUtils. A successful like updates the CommentEntity
 * itself (its me voted flag and vote count) as well as the views, so a later rebind of the same
 * entity keeps the new state. Reply is handed to the listener, and the more button offers copy and
 * report.
 */
package com.gh.gamecenter.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.CommentUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.PostCommentUtils;
import com.gh.gamecenter.adapter.viewholder.CommentViewHolder;
import com.gh.gamecenter.entity.ArticleCommentParent;
import com.gh.gamecenter.entity.Badge;
import com.gh.gamecenter.entity.CommentEntity;
import com.gh.gamecenter.entity.CommentParentEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.UserEntity;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a news comment row (CommentViewHolder) and wires its like, reply and more actions, for
 * the comment lists of news articles.
 */
class CommentViewBinder {

    /**
     * The dialog's item index picks the reason text sent, so the order here is the order shown.
     */
    private static final String[] REPORT_REASONS = {"垃圾广告营销", "恶意攻击谩骂", "淫秽色情信息", "违法有害信息", "其它"};

    private CommentViewBinder() {
    }

    static void bind(Context context, CommentViewHolder holder, CommentEntity comment,
                     OnCommentCallBackListener listener, String entrance) {
        UserEntity user = comment.getUser();
        ImageUtils.loadImage(holder.commentUserIconDv, user.getIcon());
        // This icon is always hidden; the user's badge is shown through commentBadge below
        // instead.
        holder.commentUserBadgeIv.setVisibility(View.GONE);
        holder.commentUserNameTv.setText(user.getName());
        CommentUtils.setCommentTime(holder.commentTimeTv, comment.getTime());
        holder.commentContentTv.setText(comment.getContent());

        MeEntity me = comment.getMe();
        // The author tag is shown only when me is present and reports isCommentOwner.
        holder.commentAuthorTv.setVisibility(me != null && me.isCommentOwner() ? View.VISIBLE : View.GONE);

        Badge badge = user.getBadge();
        if (badge != null && !TextUtils.isEmpty(badge.getName())) {
            holder.commentBadge.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(holder.userBadgeSdv, badge.getIcon());
            holder.badgeNameTv.setText(badge.getName());
        } else {
            holder.commentBadge.setVisibility(View.GONE);
        }

        bindQuote(holder, comment);
        bindLike(context, holder, comment, entrance);

        holder.commentReply.setVisibility(View.VISIBLE);
        holder.replyLine.setVisibility(View.VISIBLE);
        holder.commentReply.setOnClickListener(v -> {
            // With a null listener, the reply button stays visible but does nothing.
            if (listener != null) {
                listener.onCommentCallBackClick(comment);
            }
        });
        holder.commentMore.setOnClickListener(v -> showMoreDialog(context, comment, entrance));
    }

    /**
     * Shows the comment being replied to, from whichever parent form the server sent.
     */
    private static void bindQuote(CommentViewHolder holder, CommentEntity comment) {
        String quoteName = null;
        String quoteContent = null;
        Badge quoteBadge = null;
        CommentParentEntity parentUser = comment.getParentUser();
        ArticleCommentParent parent = comment.getParent();
        // parentUser wins when both forms are set. The name comes from its nested user if present,
        // otherwise from its own name. The content uses comment when non-empty, otherwise content.
        if (parentUser != null) {
            quoteName = parentUser.getUser() != null ? parentUser.getUser().getName() : parentUser.getName();
            quoteContent = !TextUtils.isEmpty(parentUser.getComment()) ? parentUser.getComment() : parentUser.getContent();
            quoteBadge = parentUser.getBadge();
        } else if (parent != null) {
            quoteName = parent.getUser().getName();
            quoteContent = parent.getComment();
            quoteBadge = parent.getUser().getBadge();
        }

        // Hidden only when both values are null; empty strings still show the quote.
        if (quoteName == null && quoteContent == null) {
            holder.quoteContainer.setVisibility(View.GONE);
            return;
        }
        holder.quoteContainer.setVisibility(View.VISIBLE);
        // The author is shown as "@name", or blank when there is no name.
        holder.quoteAuthorTv.setText(quoteName == null ? "" : "@" + quoteName);
        holder.quoteContentTv.setText(quoteContent);
        if (quoteBadge != null && !TextUtils.isEmpty(quoteBadge.getIcon())) {
            holder.quoteAuthorBadgeSdv.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(holder.quoteAuthorBadgeSdv, quoteBadge.getIcon());
        } else {
            holder.quoteAuthorBadgeSdv.setVisibility(View.GONE);
        }
    }

    private static void bindLike(Context context, CommentViewHolder holder, CommentEntity comment, String entrance) {
        MeEntity me = comment.getMe();
        boolean voted = me != null && me.isCommentVoted();
        holder.commentLikeIv.setSelected(voted);
        // A vote count of 0 or less shows blank; for example, 3 shows "3".
        holder.commentLikeCountTv.setText(comment.getVote() > 0 ? String.valueOf(comment.getVote()) : "");
        holder.commentLikeContainer.setOnClickListener(v -> {
            // Reads me again at click time rather than using the value from bind, so a like made
            // since binding is caught.
            MeEntity current = comment.getMe();
            if (current != null && current.isCommentVoted()) {
                Utils.toast(context, R.string.comment_already_voted);
                return;
            }
            CheckLoginUtils.checkLogin(context, entrance, () ->
                    PostCommentUtils.voteComment(context, comment.getId(), new PostCommentUtils.PostCommentListener() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            MeEntity votedMe = comment.getMe();
                            // me can be null before the first vote; it is created so the voted
                            // flag persists on the entity.
                            if (votedMe == null) {
                                votedMe = new MeEntity();
                                comment.setMe(votedMe);
                            }
                            votedMe.setCommentVoted(true);
                            // Counts locally without re-fetching; for example, 3 becomes 4 and the
                            // label shows "4".
                            comment.setVote(comment.getVote() + 1);
                            holder.commentLikeIv.setSelected(true);
                            holder.commentLikeCountTv.setText(String.valueOf(comment.getVote()));
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            Utils.toast(context, R.string.post_failure_hint);
                        }
                    }));
        });
    }

    /**
     * Copy or report the comment.
     */
    private static void showMoreDialog(Context context, CommentEntity comment, String entrance) {
        String[] options = {context.getString(R.string.comment_copy), context.getString(R.string.comment_report)};
        new AlertDialog.Builder(context)
                .setItems(options, (dialog, which) -> {
                    // Only two options exist: index 0 copies and index 1 reports.
                    if (which == 0) {
                        CommentUtils.copyText(comment.getContent(), context);
                    } else {
                        // Reporting requires login; copying does not.
                        CheckLoginUtils.checkLogin(context, entrance, () -> showReportDialog(context, comment));
                    }
                })
                .show();
    }

    private static void showReportDialog(Context context, CommentEntity comment) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.comment_report)
                .setItems(REPORT_REASONS, (dialog, which) -> {
                    JSONObject body = new JSONObject();
                    try {
                        // The request body is {"reason": the chosen text}.
                        body.put("reason", REPORT_REASONS[which]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    PostCommentUtils.reportComment(context, comment.getId(), body.toString(), new PostCommentUtils.PostCommentListener() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            Utils.toast(context, R.string.comment_report_success);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            Utils.toast(context, R.string.post_failure_hint);
                        }
                    });
                })
                .show();
    }
}
