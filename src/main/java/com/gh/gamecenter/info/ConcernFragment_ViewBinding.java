/*
 * Connects ConcernFragment's annotated fields to views found by id in the given source view,
 * failing with a message that names the field when a required view is absent. Clicks on the
 * no-connection layout go to reconnection, and clicks on the title bar go to onClick, each through
 * a debouncing listener. Both clicked views are kept so that unbind can detach their listeners.
 * unbind nulls every bound field and may run only once.
 */
package com.gh.gamecenter.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class ConcernFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private ConcernFragment target;

  private View noConnectionView;

  private View titleView;

  public ConcernFragment_ViewBinding(final ConcernFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.news1_srl_refresh, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.news1_rv_list, "field 'recyclerView'", RecyclerView.class);
    target.loadingLayout = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'loadingLayout'");
    View view;
    // The view is found and cast in two steps so that it can also get the click listener, and the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'noConnectionLayout' and method 'reconnection'");
    target.noConnectionLayout = Utils.castView(view, R.id.reuse_no_connection, "field 'noConnectionLayout'", LinearLayout.class);
    noConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reconnection();
      }
    });
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.news1_ll_empty, "field 'emptyLayout'", LinearLayout.class);
    target.mEmptyTv = Utils.findRequiredViewAsType(source, R.id.news1_empty_tv, "field 'mEmptyTv'", TextView.class);
    target.mRecommendRv = Utils.findRequiredViewAsType(source, R.id.concern_rv_recommend, "field 'mRecommendRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.concern_rl_title, "field 'mConcernTitleRl' and method 'onClick'");
    target.mConcernTitleRl = Utils.castView(view, R.id.concern_rl_title, "field 'mConcernTitleRl'", RelativeLayout.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ConcernFragment target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.loadingLayout = null;
    target.noConnectionLayout = null;
    target.emptyLayout = null;
    target.mEmptyTv = null;
    target.mRecommendRv = null;
    target.mConcernTitleRl = null;

    // Removing the listeners drops the views' references to the listeners, which hold the fragment
    // as their target.
    noConnectionView.setOnClickListener(null);
    noConnectionView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
