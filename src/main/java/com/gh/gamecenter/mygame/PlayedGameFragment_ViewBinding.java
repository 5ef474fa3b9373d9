/*
 * Binds only the empty-state TextView of a PlayedGameFragment beyond what the base list binding
 * handles, with no click handling; unbind clears it and defers to the base, and it works only
 * once.
 */
package com.gh.gamecenter.mygame;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public class PlayedGameFragment_ViewBinding extends ListFragment_ViewBinding {
  private PlayedGameFragment target;

  public PlayedGameFragment_ViewBinding(PlayedGameFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks this id or the view there is not a TextView.
    target.noDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'noDataTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayedGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataTv = null;

    super.unbind();
  }
}
