/*
 * Binds the single LinearLayout field of a NewsDetailNewsMoreViewHolder and nulls it on unbind; a
 * second unbind throws because target is already null.
 */
package com.gh.gamecenter.newsdetail;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class NewsDetailNewsMoreViewHolder_ViewBinding implements Unbinder {
  private NewsDetailNewsMoreViewHolder target;

  public NewsDetailNewsMoreViewHolder_ViewBinding(NewsDetailNewsMoreViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view there is not a LinearLayout.
    target.newsMoreLl = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_ll_news_more, "field 'newsMoreLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetailNewsMoreViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsMoreLl = null;
  }
}
