/*
 * Holds the views of the question detail row: tag flow, title, expandable description, three
 * picture slots with a mask and text over the third, answer count, concern and invite controls, a
 * related question block and video play, status and duration. The constructor hands the list click
 * listener to BaseRecyclerViewHolder. It then registers the holder itself as click handler on the
 * three pictures, the concern container, the invite button and the concern text. Filling the views
 * is left to code outside this class.
 */
package com.gh.gamecenter.qa.questions.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.common.view.ExpandAndCloseTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.steam.app.R;

public class QuestionsDetailItemViewHolder extends BaseRecyclerViewHolder{

    /**
     * Laid out by a FlexboxLayout, so tags can wrap onto several lines.
     */
    @BindView(R.id.questionsdetail_item_tag)
    public FlexboxLayout mTagRl;

    @BindView(R.id.questionsdetail_item_title)
    public TextView mTitle;

    @BindView(R.id.questionsdetail_item_des)
    public ExpandAndCloseTextView mDes;

    @BindView(R.id.questionsdetail_item_pic1)
    public SimpleDraweeView mPic1;

    @BindView(R.id.questionsdetail_item_pic2)
    public SimpleDraweeView mPic2;

    @BindView(R.id.questionsdetail_item_pic3)
    public SimpleDraweeView mPic3;

    @BindView(R.id.questionsdetail_item_answercount)
    public TextView mAnswercount;

    @BindView(R.id.questionsdetail_item_picll)
    public LinearLayout mImgLl;


    @BindView(R.id.questionsdetail_concern_container)
    View concernContainer;
    @BindView(R.id.questionsdetail_invite)
    View inviteBtn;
    @BindView(R.id.questionsdetail_concern)
    TextView concern;
    @BindView(R.id.questionsdetail_concern_count)
    TextView concernCount;
    /**
     * Sits over the third picture slot together with mPic3Desc.
     */
    @BindView(R.id.questiondetail_item_pic3_mask)
    public View mPic3Mask;
    @BindView(R.id.questiondetail_item_pic3_desc)
    public TextView mPic3Desc;
    @BindView(R.id.questiondetail_related_question_container)
    public View mRelatedQuestionContainer;
    @BindView(R.id.questiondetail_related_question_title_tv)
    public TextView mRelatedQuestionTitle;
    @BindView(R.id.questiondetail_related_question_count_tv)
    public TextView mRelatedQuestionAnswerCount;
    @BindView(R.id.video_play)
    public View mVideoPlay;
    @BindView(R.id.video_status)
    public TextView mVideoStatus;
    @BindView(R.id.video_duration)
    public TextView mVideoDuration;

    /**
     * The views are read right after super returns, so they must already be bound by then or these
     * calls hit null. Passing this as the listener means BaseRecyclerViewHolder implements
     * View.OnClickListener, so these clicks go to its onClick. Clicks on the tags, title, answer
     * count, related question and video views are not registered here.
     */
    public QuestionsDetailItemViewHolder(View view, OnListClickListener onListClickListener) {
        super(view,onListClickListener);
        mPic1.setOnClickListener(this);
        mPic2.setOnClickListener(this);
        mPic3.setOnClickListener(this);
        concernContainer.setOnClickListener(this);
        inviteBtn.setOnClickListener(this);
        concern.setOnClickListener(this);
    }
}
