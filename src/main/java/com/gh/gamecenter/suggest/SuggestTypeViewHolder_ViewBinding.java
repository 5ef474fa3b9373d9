/*
 * Fills SuggestTypeViewHolder's icon and type fields from the row view, checking that they are an
 * ImageView and a TextView. It nulls them on unbind, which throws if repeated.
 */
package com.gh.gamecenter.suggest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class SuggestTypeViewHolder_ViewBinding implements Unbinder {
  private SuggestTypeViewHolder target;

  public SuggestTypeViewHolder_ViewBinding(SuggestTypeViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.suggest_type_icon, "field 'icon'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.suggest_type_tv, "field 'type'", TextView.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the holder reachable after the binding's reference is cleared.
    SuggestTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.type = null;
  }
}
