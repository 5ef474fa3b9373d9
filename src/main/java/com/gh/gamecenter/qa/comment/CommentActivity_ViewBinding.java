/*
 * Binds the activity's container view to a debounced click listener that calls finishActivity, and
 * undoes that binding on unbind. The view is kept in its own field so unbind can still detach the
 * listener after the target reference has been cleared.
 */
package com.gh.gamecenter.qa.comment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public final class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View view;

  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    view = Utils.findRequiredView(source, R.id.answerCommentContainerView, "method 'finishActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finishActivity(v);
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of detaching the listener
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view.setOnClickListener(null);
    view = null;
  }
}
