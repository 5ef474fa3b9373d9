package com.gh.gamecenter.message;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.common.util.CommentUtils;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.CommentDetailActivity;
import com.gh.gamecenter.databinding.MessageItemBinding;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.entity.MessageEntity;
import com.gh.gamecenter.gamedetail.rating.RatingReplyActivity;
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel;

import java.util.List;

/**
 * One message of the message centre lists. The binding draws the sender (avatar, badge, name) and
 * the unread dot; this holder fills in what the sender did (by the message type), the time, the
 * text of the message and the content it refers to, and opens that content when tapped. A tap also
 * reaches the list listener with the message (view messageItem), which marks it read.
 * <p>
 * Message types: answer (an answer to your question), answer_comment / reply_answer_comment,
 * community_article_comment / reply_community_article_comment, video_comment /
 * reply_video_comment, news_comment (a reply to your news comment), game_comment (a reply to your
 * game review), follow_question, vote_answer / vote_community_article / vote_video, invite /
 * system_invited (asked to answer a question), follow (a new fan) and activity.
 */
public class MessageItemViewHolder extends BaseRecyclerViewHolder<MessageEntity> {

    // 跳转时附加的页面路径
    private static final String PATH = "(消息中心)";

    public final MessageItemBinding binding;
    // 统计事件中的列表名，如 "消息_一级列表"
    private final String eventLabel;

    public MessageItemViewHolder(MessageItemBinding binding, OnListClickListener listener, String eventLabel) {
        super(binding.getRoot(), listener);
        this.binding = binding;
        this.eventLabel = eventLabel;
    }

    public void bindMessage(MessageEntity message, Context context, String entrance) {
        setClickData(message);
        binding.setMessage(message);
        binding.executePendingBindings();

        String type = message.getType();

        // 多人的同类消息折叠为一条
        MessageEntity.Fold fold = message.getFold();
        if (fold != null && fold.getNumber() > 1) {
            binding.messageUserMore.setVisibility(View.VISIBLE);
            binding.messageUserMore.setText("等" + fold.getNumber() + "人");
        } else {
            binding.messageUserMore.setVisibility(View.GONE);
        }

        binding.messageCommand.setText(getCommand(type));
        CommentUtils.setCommentTime(binding.messageTime, message.getTime());

        String content = getContent(message);
        if (TextUtils.isEmpty(content)) {
            binding.messageContent.setVisibility(View.GONE);
        } else {
            binding.messageContent.setVisibility(View.VISIBLE);
            binding.messageContent.setText(Html.fromHtml(content));
        }

        bindOriginal(message);

        binding.getRoot().setOnClickListener(v -> {
            MtaHelper.trackEvent("消息中心", eventLabel, "点击卡片");
            // The listener marks the message read.
            onClick(binding.messageItem);
            openMessage(context, message, entrance);
        });
        binding.iconView.setOnClickListener(v -> {
            MtaHelper.trackEvent("消息中心", eventLabel, "点击头像");
            DirectUtils.directToHomeActivity(context, message.getUserEntity().getId(), entrance, PATH);
        });
        binding.nameView.setOnClickListener(v -> {
            MtaHelper.trackEvent("消息中心", eventLabel, "点击名字");
            DirectUtils.directToHomeActivity(context, message.getUserEntity().getId(), entrance, PATH);
        });
    }

    private static String getCommand(String type) {
        switch (type == null ? "" : type) {
            case "answer":
                return "回答了你的问题";
            case "answer_comment":
                return "评论了你的回答";
            case "community_article_comment":
                return "评论了你的帖子";
            case "video_comment":
                return "评论了你的视频";
            case "reply_answer_comment":
            case "reply_community_article_comment":
            case "reply_video_comment":
            case "news_comment":
                return "回复了你的评论";
            case "game_comment":
                return "回复了你的游戏评论";
            case "follow_question":
                return "关注了你的问题";
            case "vote_answer":
                return "赞同了你的回答";
            case "vote_community_article":
                return "赞同了你的帖子";
            case "vote_video":
                return "赞同了你的视频";
            case "invite":
            case "system_invited":
                return "邀请你回答";
            case "follow":
                return "关注了你";
            default:
                return "";
        }
    }

    /**
     * The text the sender wrote: the answer, the comment or the reply; empty for votes, follows
     * and invitations.
     */
    private static String getContent(MessageEntity message) {
        switch (message.getType() == null ? "" : message.getType()) {
            case "answer":
                return message.getAnswer().getContent();
            case "answer_comment":
            case "community_article_comment":
            case "video_comment":
                return message.getComment().getContent();
            case "reply_answer_comment":
            case "reply_community_article_comment":
            case "reply_video_comment":
            case "news_comment":
                return message.getDialogue().getFrom().getContent();
            case "game_comment":
                return message.getReply().getContent();
            default:
                return "";
        }
    }

    /**
     * The content the message is about, with its picture when it has one.
     */
    private void bindOriginal(MessageEntity message) {
        String title = null;
        String askImage = null;
        String articleImage = null;
        boolean isVideo = false;

        switch (message.getType() == null ? "" : message.getType()) {
            case "answer":
            case "follow_question":
            case "invite":
            case "system_invited":
                title = message.getQuestion().getTitle();
                askImage = first(message.getQuestion().getImages());
                break;
            case "answer_comment":
            case "vote_answer":
                title = message.getAnswer().getContent();
                askImage = first(message.getAnswer().getImages());
                break;
            case "community_article_comment":
            case "vote_community_article":
                title = message.getArticle().getTitle();
                articleImage = TextUtils.isEmpty(message.getArticle().getThumb())
                        ? first(message.getArticle().getImages()) : message.getArticle().getThumb();
                break;
            case "video_comment":
            case "vote_video":
                title = message.getVideo().getTitle();
                articleImage = message.getVideo().getPoster();
                isVideo = true;
                break;
            case "reply_answer_comment":
            case "reply_community_article_comment":
            case "reply_video_comment":
            case "news_comment":
                title = message.getDialogue().getTo().getContent();
                break;
            case "game_comment":
                title = message.getGame().getName();
                break;
            case "activity":
                title = message.getActivity().getTitle();
                articleImage = message.getActivity().getImageUrl();
                break;
        }

        if (TextUtils.isEmpty(title)) {
            binding.messageOriginal.setVisibility(View.GONE);
            return;
        }
        binding.messageOriginal.setVisibility(View.VISIBLE);
        binding.messageOriginalTitle.setText(Html.fromHtml(title));

        binding.messageAskIcon.setVisibility(TextUtils.isEmpty(askImage) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(askImage)) {
            binding.messageAskIcon.setImageURI(askImage);
        }
        binding.messageArticleIcon.setVisibility(TextUtils.isEmpty(articleImage) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(articleImage)) {
            binding.messageArticleIcon.setImageURI(articleImage);
        }
        binding.ivVideoPlay.setVisibility(isVideo && !TextUtils.isEmpty(articleImage) ? View.VISIBLE : View.GONE);
        binding.messageDataIconContainer.setVisibility(
                TextUtils.isEmpty(askImage) && TextUtils.isEmpty(articleImage) ? View.GONE : View.VISIBLE);
    }

    private static String first(List<String> images) {
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    /**
     * Opens what the message is about.
     */
    private static void openMessage(Context context, MessageEntity message, String entrance) {
        String type = message.getType() == null ? "" : message.getType();
        MessageEntity.Article article = message.getArticle();
        switch (type) {
            case "answer":
            case "vote_answer":
                DirectUtils.directToAnswerDetail(context, message.getAnswer().getId(), entrance, PATH);
                break;
            case "answer_comment":
            case "reply_answer_comment": {
                LinkEntity link = new LinkEntity();
                link.setType("answer");
                link.setLink(message.getAnswer().getId());
                link.setTitle(message.getQuestion().getTitle());
                context.startActivity(CommentDetailActivity.getAnswerCommentIntent(context,
                        topCommentId(message), message.getAnswer().getId(), link));
                break;
            }
            case "community_article_comment":
            case "reply_community_article_comment": {
                LinkEntity link = new LinkEntity();
                link.setType("community_article");
                link.setLink(article.getId());
                link.setTitle(article.getTitle());
                link.setCommunityId(article.getCommunityId());
                context.startActivity(CommentDetailActivity.getArticleConversationIntent(context,
                        article.getId(), topCommentId(message), article.getCommunityId(), link));
                break;
            }
            case "video_comment":
            case "reply_video_comment": {
                LinkEntity link = new LinkEntity();
                link.setType("video");
                link.setLink(message.getVideo().getId());
                link.setTitle(message.getVideo().getTitle());
                // A comment on the video reaches its author; a reply reaches a commenter.
                context.startActivity(CommentDetailActivity.getVideoCommentIntent(context,
                        topCommentId(message), message.getVideo().getId(), "video_comment".equals(type), link));
                break;
            }
            case "news_comment":
                context.startActivity(CommentDetailActivity.getArticleCommentIntent(context,
                        topCommentId(message), article));
                break;
            case "game_comment": {
                String commentId = message.getReply().getCommentId();
                if (message.getGame().getId() != null && commentId != null) {
                    Intent intent = RatingReplyActivity.createIntentWithCommentId(context,
                            message.getGame().getId(), commentId, entrance, PATH);
                    context.startActivity(intent);
                }
                break;
            }
            case "follow_question":
            case "invite":
            case "system_invited":
                DirectUtils.directToQuestionDetail(context, message.getQuestion().getId(), entrance, PATH);
                break;
            case "vote_community_article":
                DirectUtils.directToCommunityArticle(context, article.getId(), article.getCommunityId(), entrance, PATH);
                break;
            case "vote_video":
                DirectUtils.directToVideoDetail(context, message.getVideo().getId(),
                        VideoDetailContainerViewModel.Location.SINGLE_VIDEO.getValue(), false, "", entrance, PATH);
                break;
            case "activity":
                DirectUtils.directToWebView(context, message.getActivity().getUrl(), entrance);
                break;
            case "follow":
                DirectUtils.directToHomeActivity(context, message.getUserEntity().getId(), entrance, PATH);
                break;
            default:
                break;
        }
    }

    /**
     * The comment the conversation hangs on: the top comment when the message is about a reply,
     * otherwise the comment itself.
     */
    private static String topCommentId(MessageEntity message) {
        if (message.getType() != null && (message.getType().startsWith("reply_") || "news_comment".equals(message.getType()))) {
            MessageEntity.To to = message.getDialogue().getTo();
            return !TextUtils.isEmpty(to.getTopId()) ? to.getTopId() : to.getId();
        }
        MessageEntity.Comment comment = message.getComment();
        return !TextUtils.isEmpty(comment.getTopId()) ? comment.getTopId() : comment.getId();
    }
}
