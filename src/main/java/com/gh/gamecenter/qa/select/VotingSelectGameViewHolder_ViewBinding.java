/*
 * Fills the gameIcon, gameName and select fields of a VotingSelectGameViewHolder by id, and throws
 * an error naming the field if a view is missing. select is taken as a plain View with no type
 * check. Unbind clears only the holder reference, and calling it again throws.
 */
package com.gh.gamecenter.qa.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class VotingSelectGameViewHolder_ViewBinding implements Unbinder {
  private VotingSelectGameViewHolder target;

  public VotingSelectGameViewHolder_ViewBinding(VotingSelectGameViewHolder target, View source) {
    this.target = target;

    target.gameIcon = Utils.findRequiredViewAsType(source, R.id.game_icon, "field 'gameIcon'", GameIconView.class);
    target.gameName = Utils.findRequiredViewAsType(source, R.id.game_name, "field 'gameName'", TextView.class);
    target.select = Utils.findRequiredView(source, R.id.game_select, "field 'select'");
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

  }
}
