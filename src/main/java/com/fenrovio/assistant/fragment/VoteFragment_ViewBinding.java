/*
 * Binds the vote screen's ad and add TextViews on top of what the list base binding binds, and
 * clears both before handing unbind to the base.
 */
package com.fenrovio.assistant.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public class VoteFragment_ViewBinding extends ListFragment_ViewBinding {
  private VoteFragment target;

  public VoteFragment_ViewBinding(VoteFragment target, View source) {
    // The base binding runs first, so the list views are bound before these two extra fields.
    super(target, source);

    this.target = target;

    target.mAdTv = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'mAdTv'", TextView.class);
    target.mAddTv = Utils.findRequiredViewAsType(source, R.id.vote_add_tv, "field 'mAddTv'", TextView.class);
  }

  @Override
  public void unbind() {
    VoteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdTv = null;
    target.mAddTv = null;

    super.unbind();
  }
}
