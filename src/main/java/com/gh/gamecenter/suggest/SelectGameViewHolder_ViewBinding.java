/*
 * Fills SelectGameViewHolder's gameIcon and gameName from the row view, checking each view's type,
 * and nulls them on unbind.
 */
package com.gh.gamecenter.suggest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class SelectGameViewHolder_ViewBinding implements Unbinder {
  private SelectGameViewHolder target;

  public SelectGameViewHolder_ViewBinding(SelectGameViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a GameIconView.
    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", GameIconView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can be cleared after this.target is nulled; a second unbind
    // throws.
    SelectGameViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameIcon = null;
    target.gameName = null;
  }
}
