/*
 * Binds the five view fields of a ListActivity to views found by id in the given root, and clears
 * them again on unbind. Every lookup is required, so a layout missing any of these ids fails with
 * an exception during binding instead of leaving a null field.
 */
package com.gh.gamecenter.baselist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class ListActivity_ViewBinding implements Unbinder {
  private ListActivity target;

  public ListActivity_ViewBinding(ListActivity target, View source) {
    this.target = target;

    target.mListRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'mListRv'", RecyclerView.class);
    target.mListRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mListRefresh'", SwipeRefreshLayout.class);
    target.mListLoading = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'mListLoading'");
    target.mReuseNoConn = Utils.findRequiredViewAsType(source, R.id.reuse_no_connection, "field 'mReuseNoConn'", LinearLayout.class);
    target.mReuseNoData = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mReuseNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListActivity target = this.target;
    // Unbinding twice throws; the first call drops the activity reference and nulls each bound
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRv = null;
    target.mListRefresh = null;
    target.mListLoading = null;
    target.mReuseNoConn = null;
    target.mReuseNoData = null;
  }
}
