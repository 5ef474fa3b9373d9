/*
 * Binds one answer into a list row: its brief, question title, vote count, time, author name,
 * avatar, auth icon, badge and at most one preview image or video poster. bindData is the single
 * entry point. It fills the text views, then routes badge clicks through showBadgeDialog to
 * openBadgeUser. It calls bindMedia for the preview and bindUserClick so that avatar and name open
 * the author's home page. The entrance value only picks the badge tracking label, while path is
 * handed on to the home page.
 */
package com.gh.gamecenter.qa.questions.detail;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.NewsUtils;
import com.gh.common.util.NumberUtils;
import com.gh.common.view.DrawableView;
import com.gh.gamecenter.collection.AnswerFragment;
import com.gh.gamecenter.entity.UserEntity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.qa.entity.CommunityVideoEntity;
import com.steam.app.R;

import java.util.List;

@Deprecated
public class AnswerViewHolder extends BaseRecyclerViewHolder<AnswerEntity>{

    @BindView(R.id.ask_answer_item_usericon)
    public SimpleDraweeView mUsericon;

    @BindView(R.id.ask_answer_item_username)
    public TextView mUsername;

    @BindView(R.id.ask_answer_item_user_badge)
    SimpleDraweeView mBadgeIcon;

    @BindView(R.id.ask_answer_item_content)
    TextView mContent;

    @BindView(R.id.ask_answer_item_img)
    SimpleDraweeView mImg;

    @BindView(R.id.ask_answer_item_votecount)
    TextView mVotecount;

    /**
     * bindData always hides this view, so the answer's comment count is never shown in this row.
     */
    @BindView(R.id.ask_answer_item_comment_count)
    TextView mCommentCount;

    @BindView(R.id.ask_answer_item_title)
    public TextView mQuestionTitle;

    @BindView(R.id.ask_answer_item_community_name)
    TextView mCommunityName;

    @BindView(R.id.ask_answer_item_usericon_container)
    View mUserIconContainer;

    @BindView(R.id.ask_answer_item_end_desc)
    TextView mEndDescTv;

    @BindView(R.id.ask_answer_item_video_duration)
    TextView mVideoDuration;

    @BindView(R.id.ask_answer_item_video_play)
    View mVideoPlayIcon;

    @BindView(R.id.sdv_user_badge)
    SimpleDraweeView userBadgeSdv;
    @BindView(R.id.tv_badge_name)
    TextView badgeNameTv;
    @BindView(R.id.unread_hint)
    View unreadHint;


    public AnswerViewHolder(View view) {
        super(view);
    }

    /**
     * Rows are reused, so visibility and paint state are set in both branches to undo whatever a
     * previous answer left behind. answerEntity, its question and its user are dereferenced
     * without checks and must not be null.
     */
    public void bindData(final Context context, AnswerEntity answerEntity, String entrance, String path) {
        setClickData(answerEntity);

        // setFlags replaces the whole flag set, so this branch clears a strike-through left by an
        // inactive answer. The inactive branch likewise keeps only the strike flag and drops
        // anti-aliasing.
        if (answerEntity.getActive()) {
            //有效回答的content文字不显示划线
            mContent.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            mContent.setTextColor(ContextCompat.getColor(mQuestionTitle.getContext(), R.color.title));
        } else {
            mContent.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            mContent.setTextColor(ContextCompat.getColor(mQuestionTitle.getContext(), R.color.hint));
        }
        mContent.setText(answerEntity.getBrief());
        //answer 要显示问题
        mQuestionTitle.setVisibility(View.VISIBLE);
        mQuestionTitle.setText(answerEntity.getQuestions().getTitle());
        // 回答的投票数
        mVotecount.setText(mVotecount.getContext().getString(R.string.ask_vote_count, NumberUtils.formatCount(answerEntity.getVote())));
        // 不显示回答的评论数目
        mCommunityName.setVisibility(View.VISIBLE);
        // Despite its id, the community-name view carries the answer's time as formatted by
        // NewsUtils.
        mCommunityName.setText(NewsUtils.getFormattedTime(answerEntity.getTime()));
        mCommentCount.setVisibility(View.GONE);
        UserEntity user = answerEntity.getUser();
        mUsername.setText(user.getName());

        // Badge icon and badge name are shown or hidden together; their click listeners are
        // attached below in either case.
        if (user.getBadge() != null) {
            userBadgeSdv.setVisibility(View.VISIBLE);
            badgeNameTv.setVisibility(View.VISIBLE);

            ImageUtils.loadImage(userBadgeSdv, user.getBadge().getIcon());
            badgeNameTv.setText(user.getBadge().getName());
        } else {
            userBadgeSdv.setVisibility(View.GONE);
            badgeNameTv.setVisibility(View.GONE);
        }

        // The label records which list the row sits in: the collection and history types each get
        // their own, and any other entrance, null included, falls to the third. For example, an
        // entrance equal to TYPE_HISTORY gives the browsing-history label.
        String entranceBadge = "";
        if (AnswerFragment.TYPE_COLLECTION.equals(entrance)) {
            entranceBadge = "我的收藏-回答列表";
        } else if (AnswerFragment.TYPE_HISTORY.equals(entrance)) {
            entranceBadge = "浏览记录-回答列表";
        } else {
            entranceBadge = "插入回答-收藏回答列表";
        }
        // A lambda may capture only effectively final locals, and entranceBadge is reassigned
        // above, so it is copied here.
        String finalEntranceBadge = entranceBadge;
        userBadgeSdv.setOnClickListener(v -> showBadgeDialog(context, user, finalEntranceBadge, v));

        // Tapping the badge name replays a click on the badge icon, so both open the same dialog.
        badgeNameTv.setOnClickListener(v -> onBadgeClick(v));


        ImageUtils.setResizedImage(mUsericon, user.getIcon());
        if (user.getAuth() != null) {
            ImageUtils.loadImage(mBadgeIcon, user.getAuth().getIcon());
        } else {
            ImageUtils.loadImage(mBadgeIcon, "");
        }

        // bindMedia calls size() on both lists, so getImages and getPassVideos must return
        // non-null lists.
        bindMedia(answerEntity.getImages(), answerEntity.getPassVideos());
        // The origin label is fixed for this row, while path becomes the entrance of the author's
        // home page.
        bindUserClick(answerEntity, path, "我的收藏-回答");
    }

    /**
     * Registers openBadgeUser as the dialog's callback. Being static, it uses only its arguments
     * and none of the holder's views.
     */
    private static void showBadgeDialog(Context context, UserEntity user, String entranceBadge, View v) {
        DialogUtils.showBadgeDialog(context, user.getBadge(), () -> {
            openBadgeUser(entranceBadge, user, context);
        });
    }

    /**
     * Logs two events before navigating. The first pairs the entrance label with the user written
     * as name plus id in full-width parentheses, so name abc and id 7 give abc（7）. The second
     * records entry into the badge centre. The method then opens the badge wall for that user.
     */
    private static void openBadgeUser(String entranceBadge, UserEntity user, Context context) {
        MtaHelper.trackEvent("进入徽章墙_用户记录",
                new String[]{entranceBadge, user.getName() + "（" + user.getId() + "）"});
        MtaHelper.trackEvent("徽章中心", new String[]{"进入徽章中心", entranceBadge});

        DirectUtils.directToBadgeWall(context, user.getId(), user.getName(), user.getIcon());
    }

    private void onBadgeClick(View v) {
        userBadgeSdv.performClick();
    }

    /**
     * Shows at most one preview, and a video wins over images: the poster of its first entry fills
     * mImg, with duration and play icon visible. Otherwise the first image whose URL lacks .gif is
     * loaded. Trace [a.gif, b.jpg]: index 0 is skipped, index 1 loads b.jpg and breaks. With
     * [a.gif], the last index is reached without a match, so mImg is hidden. With neither list
     * populated, all three views are hidden.
     */
    private void bindMedia(List<String> images, List<CommunityVideoEntity> videoList) {
        if (videoList.size() > 0) {
            CommunityVideoEntity videoEntity = videoList.get(0);
            ImageUtils.loadImage(mImg, videoEntity.getPoster());

            mVideoDuration.setBackground(DrawableView.getOvalDrawable(R.color.video_duration_bg, 999));
            mVideoDuration.setText(videoEntity.getDuration());
            mVideoDuration.setVisibility(View.VISIBLE);
            mVideoPlayIcon.setVisibility(View.VISIBLE);
            mImg.setVisibility(View.VISIBLE);
        } else if (images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                String item = images.get(i);
                // .gif is matched anywhere in the string, not only as a suffix.
                if (!item.contains(".gif")) {
                    mImg.setVisibility(View.VISIBLE);
                    ImageUtils.loadImage(mImg, item);
                    break;
                }

                // Reached only when no earlier item broke out of the loop, so hiding here means
                // every image matched .gif.
                if (i == images.size() - 1) {
                    mImg.setVisibility(View.GONE);
                }
            }
            mVideoPlayIcon.setVisibility(View.GONE);
            mVideoDuration.setVisibility(View.GONE);
        } else {
            mImg.setVisibility(View.GONE);
            mVideoPlayIcon.setVisibility(View.GONE);
            mVideoDuration.setVisibility(View.GONE);
        }
    }

    /**
     * Avatar and name share one listener so both lead to the same home page. path and oriLocation
     * are captured per bind, so rebinding replaces the listener with one for the new answer.
     */
    private void bindUserClick(final AnswerEntity answerEntity, String path, final String oriLocation) {
        final String entrance = path;
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserClick(answerEntity, entrance, oriLocation, v);
            }
        };
        mUsericon.setOnClickListener(listener);
        mUsername.setOnClickListener(listener);
    }

    private void onUserClick(AnswerEntity answerEntity, String path, String oriLocation, View v) {
        // Uses the item view's context rather than the context passed to bindData.
        DirectUtils.directToHomeActivity(itemView.getContext(),answerEntity.getUser().getId(),path,oriLocation);
    }

}
