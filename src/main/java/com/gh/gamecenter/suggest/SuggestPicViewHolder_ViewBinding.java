/*
 * Fills SuggestPicViewHolder's icon and delete fields from the row view, checking their types, and
 * clears them on unbind. A second unbind throws.
 */
package com.gh.gamecenter.suggest;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class SuggestPicViewHolder_ViewBinding implements Unbinder {
  private SuggestPicViewHolder target;

  public SuggestPicViewHolder_ViewBinding(SuggestPicViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.pic_item_icon, "field 'icon'", SimpleDraweeView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.pic_item_delate, "field 'delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after the binding's own reference is dropped.
    SuggestPicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.delete = null;
  }
}
