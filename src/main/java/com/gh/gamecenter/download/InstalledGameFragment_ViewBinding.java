/*
 * Looks up the installed tab's views in the inflated layout and assigns them to the fragment; a
 * missing id or a wrong type fails during construction. mListSkeleton is looked up as a plain
 * View, so it gets no type check.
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
 * Binds InstalledGameFragment's views (fragment_my_game) to its lateinit fields; every id is
 * required.
 */
public class InstalledGameFragment_ViewBinding implements Unbinder {
  private InstalledGameFragment target;

  public InstalledGameFragment_ViewBinding(InstalledGameFragment target, View source) {
    this.target = target;

    target.mInstallRv = Utils.findRequiredViewAsType(source, R.id.install_rv, "field 'mInstallRv'", RecyclerView.class);
    target.mNoDataSkip = Utils.findRequiredViewAsType(source, R.id.myGame_noDataSkip, "field 'mNoDataSkip'", LinearLayout.class);
    target.mNoDataSkipBtn = Utils.findRequiredViewAsType(source, R.id.noData_skip, "field 'mNoDataSkipBtn'", TextView.class);
    target.mNoDataSkipHint = Utils.findRequiredViewAsType(source, R.id.noData_skip_hint, "field 'mNoDataSkipHint'", TextView.class);
    target.mListSkeleton = Utils.findRequiredView(source, R.id.list_skeleton, "field 'mListSkeleton'");
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The fields are lateinit and non-null in Kotlin, so they are left set.
    target = null;
  }
}
