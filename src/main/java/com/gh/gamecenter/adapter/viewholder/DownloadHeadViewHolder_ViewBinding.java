/*
 * Fills DownloadHeadViewHolder's two text view fields from a source view when constructed and sets
 * them back to null on unbind. It drops its reference to the holder at that point.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class DownloadHeadViewHolder_ViewBinding implements Unbinder {
  private DownloadHeadViewHolder target;

  public DownloadHeadViewHolder_ViewBinding(DownloadHeadViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the source view or its view is not a
    // TextView.
    target.dm_item_head_tv_task = Utils.findRequiredViewAsType(source, R.id.dm_item_head_tv_task, "field 'dm_item_head_tv_task'", TextView.class);
    target.dm_item_head_tv_allstart = Utils.findRequiredViewAsType(source, R.id.dm_item_head_tv_allstart, "field 'dm_item_head_tv_allstart'", TextView.class);
  }

  @Override
  public void unbind() {
    DownloadHeadViewHolder target = this.target;
    // The first unbind nulls target, so a second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dm_item_head_tv_task = null;
    target.dm_item_head_tv_allstart = null;
  }
}
