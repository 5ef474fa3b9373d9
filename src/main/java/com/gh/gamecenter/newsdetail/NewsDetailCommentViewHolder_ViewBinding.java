/*
 * Binds and clears the comment TextView of a NewsDetailCommentViewHolder; no listeners are set
 * here, because the holder attaches its own.
 */
package com.gh.gamecenter.newsdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class NewsDetailCommentViewHolder_ViewBinding implements Unbinder {
  private NewsDetailCommentViewHolder target;

  public NewsDetailCommentViewHolder_ViewBinding(NewsDetailCommentViewHolder target,
      View source) {
    this.target = target;

    target.commentTv = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_comment, "field 'commentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NewsDetailCommentViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls this.target before clearing the
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentTv = null;
  }
}
