/*
 * Binds Libao3Fragment's six view fields from the inflated layout and sends clicks on the
 * no-connection layout and on the empty-data text to its onClick. Each lookup fails if its id is
 * missing or the view has another type. unbind clears the fields and both click listeners and may
 * run only once.
 */
package com.gh.gamecenter.libao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class Libao3Fragment_ViewBinding implements Unbinder {
  private Libao3Fragment target;

  private View viewNoConnection;

  private View viewNoneData;

  public Libao3Fragment_ViewBinding(final Libao3Fragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.libao3_srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.libao3_rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mLoadingLayout = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'mLoadingLayout'");
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mEmptyLayout'", LinearLayout.class);
    // These two views are looked up once, kept for unbind, and given ButterKnife debouncing
    // listeners, which ignore rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mNoConn' and method 'onClick'");
    target.mNoConn = Utils.castView(view, R.id.reuse_no_connection, "field 'mNoConn'", LinearLayout.class);
    viewNoConnection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.reuse_tv_none_data, "field 'mNoDataTv' and method 'onClick'");
    target.mNoDataTv = Utils.castView(view, R.id.reuse_tv_none_data, "field 'mNoDataTv'", TextView.class);
    viewNoneData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    Libao3Fragment target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLoadingLayout = null;
    target.mEmptyLayout = null;
    target.mNoConn = null;
    target.mNoDataTv = null;

    // Removing the listeners stops a late tap from reaching the fragment after its fields are
    // null.
    viewNoConnection.setOnClickListener(null);
    viewNoConnection = null;
    viewNoneData.setOnClickListener(null);
    viewNoneData = null;
  }
}
