/*
 * Adds LibaoFragment's history title and tab row to the base tab-layout binding: they are bound
 * after the base fields and cleared before the base unbind runs, and a second unbind throws.
 */
package com.gh.gamecenter.libao;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.gh.base.fragment.BaseFragment_TabLayout_ViewBinding;
import com.steam.app.R;

public class LibaoFragment_ViewBinding extends BaseFragment_TabLayout_ViewBinding {
  private LibaoFragment target;

  public LibaoFragment_ViewBinding(LibaoFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mHistoryTitle = Utils.findRequiredViewAsType(source, R.id.libao_history_title, "field 'mHistoryTitle'", TextView.class);
    target.mTabRl = Utils.findRequiredView(source, R.id.fragment_tab_rl, "field 'mTabRl'");
  }

  @Override
  public void unbind() {
    LibaoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHistoryTitle = null;
    target.mTabRl = null;

    super.unbind();
  }
}
