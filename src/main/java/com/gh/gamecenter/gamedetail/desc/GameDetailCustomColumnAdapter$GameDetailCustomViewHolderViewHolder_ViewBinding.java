/*
 * Connects the content view of a custom-column item to its holder. The constructor finds
 * R.id.contentTv in the item view and stores it in the holder's contentTv, and fails at once if
 * the view is missing or is not a TextView.
 */
package com.gh.gamecenter.gamedetail.desc;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

/** What ButterKnife's processor writes for the @BindView fields of GameDetailCustomColumnAdapter.GameDetailCustomViewHolderViewHolder. */
public class GameDetailCustomColumnAdapter$GameDetailCustomViewHolderViewHolder_ViewBinding implements Unbinder {
  private GameDetailCustomColumnAdapter.GameDetailCustomViewHolderViewHolder target;

  public GameDetailCustomColumnAdapter$GameDetailCustomViewHolderViewHolder_ViewBinding(GameDetailCustomColumnAdapter.GameDetailCustomViewHolderViewHolder target, View source) {
    this.target = target;

    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetailCustomColumnAdapter.GameDetailCustomViewHolderViewHolder target = this.target;
    // The holder reference is cleared on the first unbind, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTv = null;
  }
}
