/*
 * Fills the three public view fields of an AskSelectGameItemViewHolder from its item view by id,
 * and fails with an error naming the field if an id is missing or has the wrong type. Unbinding
 * only drops the reference to the holder, so the holder keeps its views, and a second unbind
 * throws.
 */
package com.gh.gamecenter.qa.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class AskSelectGameItemViewHolder_ViewBinding implements Unbinder {
  private AskSelectGameItemViewHolder target;

  public AskSelectGameItemViewHolder_ViewBinding(AskSelectGameItemViewHolder target,
      View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.ask_selectgame_item_icon, "field 'mIcon'", GameIconView.class);
    target.mVotecount = Utils.findRequiredViewAsType(source, R.id.ask_selectgame_item_votecount, "field 'mVotecount'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.ask_selectgame_item_name, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

  }
}
