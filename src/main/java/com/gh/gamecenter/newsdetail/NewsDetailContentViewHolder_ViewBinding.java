/*
 * Binds the four content views of a NewsDetailContentViewHolder from the row layout and nulls them
 * on unbind, which may run only once; no click handling is set up.
 */
package com.gh.gamecenter.newsdetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.RichEditor;
import com.steam.app.R;

public class NewsDetailContentViewHolder_ViewBinding implements Unbinder {
  private NewsDetailContentViewHolder target;

  public NewsDetailContentViewHolder_ViewBinding(NewsDetailContentViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_tv_title, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_tv_time, "field 'timeTv'", TextView.class);
    target.authorTv = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_tv_author, "field 'authorTv'", TextView.class);
    // The content view is looked up as RichEditor; if the element at this id is any other type,
    // the lookup throws instead of returning.
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.newsdetail_item_wv_content, "field 'contentTv'", RichEditor.class);
  }

  @Override
  public void unbind() {
    NewsDetailContentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind fail at the check above.
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.authorTv = null;
    target.contentTv = null;
  }
}
