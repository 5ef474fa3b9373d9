/*
 * Fills the title, answer-count and community-name text views of an AskQuestionsNewViewHolder from
 * its item view, requiring each id to exist and be a TextView. unbind clears those three fields
 * and rejects a second call with IllegalStateException once the target reference is null.
 */
package com.gh.gamecenter.qa.newest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class AskQuestionsNewViewHolder_ViewBinding implements Unbinder {
  private AskQuestionsNewViewHolder target;

  public AskQuestionsNewViewHolder_ViewBinding(AskQuestionsNewViewHolder target, View source) {
    this.target = target;

    // Each lookup checks the found view's type as well, so a view with a matching id that is not a
    // TextView also fails at bind time.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.ask_questions_item_title, "field 'mTitle'", TextView.class);
    target.mAnswerCount = Utils.findRequiredViewAsType(source, R.id.ask_questions_item_answer_count, "field 'mAnswerCount'", TextView.class);
    target.mCommunityName = Utils.findRequiredViewAsType(source, R.id.ask_questions_item_community_name, "field 'mCommunityName'", TextView.class);
  }

  @Override
  public void unbind() {
    AskQuestionsNewViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mAnswerCount = null;
    target.mCommunityName = null;
  }
}
