/*
 * Finds each of the holder's views by id in the row view and assigns it to the matching field,
 * then sets those fields back to null on unbind. The text passed with each lookup names the field
 * in the error that is raised when the view is missing or has the wrong type.
 */
package com.gh.gamecenter.qa.questions.invite;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class QuestionsInviteViewHolder_ViewBinding implements Unbinder {
  private QuestionsInviteViewHolder target;

  public QuestionsInviteViewHolder_ViewBinding(QuestionsInviteViewHolder target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.questionsinvite_item_icon, "field 'mIcon'", SimpleDraweeView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.questionsinvite_item_badge, "field 'mBadge'", SimpleDraweeView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.questionsinvite_item_name, "field 'mName'", TextView.class);
    target.mDes = Utils.findRequiredViewAsType(source, R.id.questionsinvite_item_des, "field 'mDes'", TextView.class);
    target.mAnswercount = Utils.findRequiredViewAsType(source, R.id.questionsinvite_item_answercount, "field 'mAnswercount'", TextView.class);
    target.mVotecount = Utils.findRequiredViewAsType(source, R.id.questionsinvite_item_votecount, "field 'mVotecount'", TextView.class);
    target.mInvite = Utils.findRequiredViewAsType(source, R.id.questionsinvite_item_invite, "field 'mInvite'", TextView.class);
    target.userBadgeSdv = Utils.findRequiredViewAsType(source, R.id.sdv_user_badge, "field 'userBadgeSdv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    // Reading target into a local first lets the fields be cleared after the binding has dropped
    // its own reference.
    QuestionsInviteViewHolder target = this.target;
    // unbind works once per binding. A second call throws because target was already cleared by
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mBadge = null;
    target.mName = null;
    target.mDes = null;
    target.mAnswercount = null;
    target.mVotecount = null;
    target.mInvite = null;
    target.userBadgeSdv = null;
  }
}
