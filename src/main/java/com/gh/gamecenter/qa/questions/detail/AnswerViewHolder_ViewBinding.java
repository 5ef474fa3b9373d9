/*
 * Connects an AnswerViewHolder to its inflated row layout. The constructor looks up each view by
 * id under the source view and stores it in the holder's matching field. unbind clears all of
 * those fields and the held target. The holder's bind code depends on these fields, so the
 * constructor must run before any bind. unbind may be called once, after the row is no longer
 * used.
 */
package com.gh.gamecenter.qa.questions.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class AnswerViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private AnswerViewHolder target;

  public AnswerViewHolder_ViewBinding(AnswerViewHolder target, View source) {
    this.target = target;

    // Each required lookup fails at once if the id is missing from the layout. The quoted field
    // name identifies which field could not be bound.
    target.mUsericon = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_usericon, "field 'mUsericon'", SimpleDraweeView.class);
    target.mUsername = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_username, "field 'mUsername'", TextView.class);
    target.mBadgeIcon = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_user_badge, "field 'mBadgeIcon'", SimpleDraweeView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_content, "field 'mContent'", TextView.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_img, "field 'mImg'", SimpleDraweeView.class);
    target.mVotecount = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_votecount, "field 'mVotecount'", TextView.class);
    target.mCommentCount = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_comment_count, "field 'mCommentCount'", TextView.class);
    target.mQuestionTitle = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_title, "field 'mQuestionTitle'", TextView.class);
    target.mCommunityName = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_community_name, "field 'mCommunityName'", TextView.class);
    // Fields declared as plain View are looked up without a type cast; typed fields are cast to
    // the given class.
    target.mUserIconContainer = Utils.findRequiredView(source, R.id.ask_answer_item_usericon_container, "field 'mUserIconContainer'");
    target.mEndDescTv = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_end_desc, "field 'mEndDescTv'", TextView.class);
    target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.ask_answer_item_video_duration, "field 'mVideoDuration'", TextView.class);
    target.mVideoPlayIcon = Utils.findRequiredView(source, R.id.ask_answer_item_video_play, "field 'mVideoPlayIcon'");
    target.userBadgeSdv = Utils.findRequiredViewAsType(source, R.id.sdv_user_badge, "field 'userBadgeSdv'", SimpleDraweeView.class);
    target.badgeNameTv = Utils.findRequiredViewAsType(source, R.id.tv_badge_name, "field 'badgeNameTv'", TextView.class);
    target.unreadHint = Utils.findRequiredView(source, R.id.unread_hint, "field 'unreadHint'");
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the member is nulled first, so a second unbind finds
    // null and throws instead of clearing twice.
    AnswerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUsericon = null;
    target.mUsername = null;
    target.mBadgeIcon = null;
    target.mContent = null;
    target.mImg = null;
    target.mVotecount = null;
    target.mCommentCount = null;
    target.mQuestionTitle = null;
    target.mCommunityName = null;
    target.mUserIconContainer = null;
    target.mEndDescTv = null;
    target.mVideoDuration = null;
    target.mVideoPlayIcon = null;
    target.userBadgeSdv = null;
    target.badgeNameTv = null;
    target.unreadHint = null;
  }
}
