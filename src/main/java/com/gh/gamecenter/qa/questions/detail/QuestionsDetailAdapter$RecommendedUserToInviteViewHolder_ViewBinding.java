/*
 * Connects a RecommendedUserToInviteViewHolder to its row: the constructor looks up the invite
 * button and the nested RecyclerView by id in the given view, and unbind nulls both fields and may
 * run only once.
 */
package com.gh.gamecenter.qa.questions.detail;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

/** What ButterKnife's processor writes for the @BindView fields of QuestionsDetailAdapter.RecommendedUserToInviteViewHolder. */
public class QuestionsDetailAdapter$RecommendedUserToInviteViewHolder_ViewBinding implements Unbinder {
  private QuestionsDetailAdapter.RecommendedUserToInviteViewHolder target;

  public QuestionsDetailAdapter$RecommendedUserToInviteViewHolder_ViewBinding(QuestionsDetailAdapter.RecommendedUserToInviteViewHolder target, View source) {
    this.target = target;

    // The invite button only has to exist; unlike the RecyclerView, its type is not checked.
    target.inviteBtn = Utils.findRequiredView(source, R.id.inviteBtn, "field 'inviteBtn'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    QuestionsDetailAdapter.RecommendedUserToInviteViewHolder target = this.target;
    // Clearing target first makes any second unbind fail with the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inviteBtn = null;
    target.recyclerView = null;
  }
}
