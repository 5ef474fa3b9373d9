/*
 * Binds and clears MessageDetailActivity's shadowView. The constructor finds the view in the
 * source by id, and unbind nulls both the field and the held target, so a second unbind throws
 * IllegalStateException.
 */
package com.gh.gamecenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.shadowView = Utils.findRequiredView(source, com.steam.app.R.id.shadowView, "field 'shadowView'");
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shadowView = null;
  }
}
