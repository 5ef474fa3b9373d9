/*
 * Binds LibaoNewFragment's views from the inflated layout and wires the no-connection view's click
 * to reconnection. Each required lookup fails with a message naming the field if the id is missing
 * or the view has the wrong type. unbind nulls every bound field and removes the click listener,
 * so the fragment keeps no views afterwards.
 */
package com.gh.gamecenter.libao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.common.view.SwipeLayout;
import com.steam.app.R;

public class LibaoNewFragment_ViewBinding implements Unbinder {
  private LibaoNewFragment target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View noConnectionView;

  public LibaoNewFragment_ViewBinding(final LibaoNewFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.libao1_rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mHistoryRv = Utils.findRequiredViewAsType(source, R.id.libao1_rv_history, "field 'mHistoryRv'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'mLoadingLayout'");
    // This view is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mNoConnectionLayout' and method 'reconnection'");
    target.mNoConnectionLayout = Utils.castView(view, R.id.reuse_no_connection, "field 'mNoConnectionLayout'", LinearLayout.class);
    noConnectionView = view;
    // The debouncing listener drops a further click until the first has been handled, so a fast
    // double tap calls reconnection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reconnection();
      }
    });
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mEmptyLayout'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mEmptyTv'", TextView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.godfather, "field 'swipeLayout'", SwipeLayout.class);
    target.mSkeletonView = Utils.findRequiredViewAsType(source, R.id.libao_skeleton, "field 'mSkeletonView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LibaoNewFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mHistoryRv = null;
    target.mLoadingLayout = null;
    target.mNoConnectionLayout = null;
    target.mEmptyLayout = null;
    target.mEmptyTv = null;
    target.swipeLayout = null;
    target.mSkeletonView = null;

    // The listener holds the fragment, so it is removed before the view reference is dropped.
    noConnectionView.setOnClickListener(null);
    noConnectionView = null;
  }
}
