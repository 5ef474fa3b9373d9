/*
 * Extends the comment fragment binding with two more required views for the conversation screen.
 * The superclass constructor binds its own views first, and then this one adds commentContainer
 * and linkTv. Unbind clears these two before handing off to the superclass unbind.
 */
package com.gh.gamecenter.qa.comment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.steam.app.R;

public final class NewCommentConversationFragment_ViewBinding extends NewCommentFragment_ViewBinding {
  private NewCommentConversationFragment target;

  public NewCommentConversationFragment_ViewBinding(NewCommentConversationFragment target, View source) {
    super(target, source);

    this.target = target;

    target.commentContainer = Utils.findRequiredView(source, R.id.answer_comment_content_container, "field 'commentContainer'");
    // Throws if link_tv is missing or is not a TextView.
    target.linkTv = Utils.findRequiredViewAsType(source, R.id.link_tv, "field 'linkTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewCommentConversationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentContainer = null;
    target.linkTv = null;

    super.unbind();
  }
}
