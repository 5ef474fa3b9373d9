/*
 * Fills and clears CommentDetailActivity's shadowView field: the constructor finds the view by id
 * in the source view, and unbind nulls the field.
 */
package com.gh.gamecenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  private CommentDetailActivity target;

  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    target.shadowView = Utils.findRequiredView(source, R.id.shadowView, "field 'shadowView'");
  }

  @Override
  public void unbind() {
    CommentDetailActivity target = this.target;
    // A second unbind throws, because the first call set target to null, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shadowView = null;
  }
}
