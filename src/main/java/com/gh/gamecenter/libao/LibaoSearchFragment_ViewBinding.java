/*
 * Binds LibaoSearchFragment's four views, routes no-connection clicks through a debouncing
 * listener to reconnection, and clears all of them in unbind, which throws if called a second
 * time.
 */
package com.gh.gamecenter.libao;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class LibaoSearchFragment_ViewBinding implements Unbinder {
  private LibaoSearchFragment target;

  private View noConnectionView;

  public LibaoSearchFragment_ViewBinding(final LibaoSearchFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.libao_search_rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoading = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'mLoading'");
    // The no-connection view is both a field and a click target, so it is found once, cast, and
    // kept in noConnectionView for unbind.
    view = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mNoConnection' and method 'reconnection'");
    target.mNoConnection = Utils.castView(view, R.id.reuse_no_connection, "field 'mNoConnection'", LinearLayout.class);
    noConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reconnection();
      }
    });
    target.mNoneData = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mNoneData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LibaoSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLoading = null;
    target.mNoConnection = null;
    target.mNoneData = null;

    // Removing the listener drops its reference to the fragment before the view itself is
    // released.
    noConnectionView.setOnClickListener(null);
    noConnectionView = null;
  }
}
