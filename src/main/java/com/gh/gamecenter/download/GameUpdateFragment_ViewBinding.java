/*
 * Copies the five views of the update tab from the inflated layout into the fragment's fields when
 * constructed, and clears them again in unbind. Each lookup fails at once if its id is absent or
 * the view has another type, so the layout and these fields must change together.
 */
package com.gh.gamecenter.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

/**
 * Binds GameUpdateFragment's views (gameupdate); every id is required.
 */
public class GameUpdateFragment_ViewBinding implements Unbinder {
  private GameUpdateFragment target;

  public GameUpdateFragment_ViewBinding(GameUpdateFragment target, View source) {
    this.target = target;

    // The quoted text names the field in the error of a failed lookup.
    target.mGameUpdateRv = Utils.findRequiredViewAsType(source, R.id.gameupdate_rv, "field 'mGameUpdateRv'", RecyclerView.class);
    target.mNoDataHintTv = Utils.findRequiredViewAsType(source, R.id.gameupdate_no_data_hint_tv, "field 'mNoDataHintTv'", TextView.class);
    target.mNoDataHintBtn = Utils.findRequiredViewAsType(source, R.id.gameupdate_no_data_hint_btn, "field 'mNoDataHintBtn'", TextView.class);
    target.mGameUpdateLoading = Utils.findRequiredViewAsType(source, R.id.gameupdate_loading, "field 'mGameUpdateLoading'", LinearLayout.class);
    target.mGameUpdateNoDataSkip = Utils.findRequiredViewAsType(source, R.id.gameupdate_no_data_skip, "field 'mGameUpdateNoDataSkip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GameUpdateFragment target = this.target;
    // unbind works only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameUpdateRv = null;
    target.mNoDataHintTv = null;
    target.mNoDataHintBtn = null;
    target.mGameUpdateLoading = null;
    target.mGameUpdateNoDataSkip = null;
  }
}
