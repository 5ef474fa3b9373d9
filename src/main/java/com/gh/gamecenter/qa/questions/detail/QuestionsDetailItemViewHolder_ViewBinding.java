/*
 * Connects a QuestionsDetailItemViewHolder to its row layout. The constructor looks up twenty
 * views by id under the source view and assigns each to the holder field of the same name. unbind
 * clears every one of those fields and the held target. The holder's constructor attaches click
 * listeners to six of these views, so the lookups must complete before that code runs. Unlike the
 * fragment binding, this class extends no parent binding, so unbind has no further step after
 * clearing its own fields. It holds the holder only while bound, and a second unbind is rejected.
 */
package com.gh.gamecenter.qa.questions.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.ExpandAndCloseTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.steam.app.R;

public class QuestionsDetailItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null afterwards means the bindings are gone.
   */
  private QuestionsDetailItemViewHolder target;

  /**
   * Each lookup is required: if an id is missing from the layout, the call fails naming the field,
   * instead of leaving a null that would break later clicks.
   */
  public QuestionsDetailItemViewHolder_ViewBinding(QuestionsDetailItemViewHolder target,
      View source) {
    this.target = target;

    target.mTagRl = Utils.findRequiredViewAsType(source, R.id.questionsdetail_item_tag, "field 'mTagRl'", FlexboxLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.questionsdetail_item_title, "field 'mTitle'", TextView.class);
    // The cast requires the layout to declare this id as an ExpandAndCloseTextView; a plain
    // TextView there would fail the typed lookup.
    target.mDes = Utils.findRequiredViewAsType(source, R.id.questionsdetail_item_des, "field 'mDes'", ExpandAndCloseTextView.class);
    target.mPic1 = Utils.findRequiredViewAsType(source, R.id.questionsdetail_item_pic1, "field 'mPic1'", SimpleDraweeView.class);
    target.mPic2 = Utils.findRequiredViewAsType(source, R.id.questionsdetail_item_pic2, "field 'mPic2'", SimpleDraweeView.class);
    target.mPic3 = Utils.findRequiredViewAsType(source, R.id.questionsdetail_item_pic3, "field 'mPic3'", SimpleDraweeView.class);
    target.mAnswercount = Utils.findRequiredViewAsType(source, R.id.questionsdetail_item_answercount, "field 'mAnswercount'", TextView.class);
    target.mImgLl = Utils.findRequiredViewAsType(source, R.id.questionsdetail_item_picll, "field 'mImgLl'", LinearLayout.class);
    // concernContainer, inviteBtn, mPic3Mask, mRelatedQuestionContainer and mVideoPlay are
    // declared as plain View, so they are looked up without a type cast. Any view class in the
    // layout fits them.
    target.concernContainer = Utils.findRequiredView(source, R.id.questionsdetail_concern_container, "field 'concernContainer'");
    target.inviteBtn = Utils.findRequiredView(source, R.id.questionsdetail_invite, "field 'inviteBtn'");
    target.concern = Utils.findRequiredViewAsType(source, R.id.questionsdetail_concern, "field 'concern'", TextView.class);
    target.concernCount = Utils.findRequiredViewAsType(source, R.id.questionsdetail_concern_count, "field 'concernCount'", TextView.class);
    target.mPic3Mask = Utils.findRequiredView(source, R.id.questiondetail_item_pic3_mask, "field 'mPic3Mask'");
    target.mPic3Desc = Utils.findRequiredViewAsType(source, R.id.questiondetail_item_pic3_desc, "field 'mPic3Desc'", TextView.class);
    target.mRelatedQuestionContainer = Utils.findRequiredView(source, R.id.questiondetail_related_question_container, "field 'mRelatedQuestionContainer'");
    target.mRelatedQuestionTitle = Utils.findRequiredViewAsType(source, R.id.questiondetail_related_question_title_tv, "field 'mRelatedQuestionTitle'", TextView.class);
    target.mRelatedQuestionAnswerCount = Utils.findRequiredViewAsType(source, R.id.questiondetail_related_question_count_tv, "field 'mRelatedQuestionAnswerCount'", TextView.class);
    target.mVideoPlay = Utils.findRequiredView(source, R.id.video_play, "field 'mVideoPlay'");
    target.mVideoStatus = Utils.findRequiredViewAsType(source, R.id.video_status, "field 'mVideoStatus'", TextView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    // The member is nulled before the fields are cleared, so a repeated call sees null and throws
    // instead of clearing twice.
    QuestionsDetailItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The views are released in the same order they were bound, one field for each lookup in the
    // constructor.
    target.mTagRl = null;
    target.mTitle = null;
    target.mDes = null;
    target.mPic1 = null;
    target.mPic2 = null;
    target.mPic3 = null;
    target.mAnswercount = null;
    target.mImgLl = null;
    target.concernContainer = null;
    target.inviteBtn = null;
    target.concern = null;
    target.concernCount = null;
    target.mPic3Mask = null;
    target.mPic3Desc = null;
    target.mRelatedQuestionContainer = null;
    target.mRelatedQuestionTitle = null;
    target.mRelatedQuestionAnswerCount = null;
    target.mVideoPlay = null;
    target.mVideoStatus = null;
    target.mVideoDuration = null;
  }
}
