/*
 * Binds the ListFragment view fields from the given root and clears them on unbind. Only mListRv
 * is required. The swipe layout and both reuse views are optional, and the loading view comes from
 * a plain findViewById, so each of those may stay null, which the fragment checks before use.
 */
package com.gh.gamecenter.baselist;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    target.mListRv = Utils.findRequiredViewAsType(source, R.id.list_rv, "field 'mListRv'", RecyclerView.class);
    target.mListRefresh = Utils.findOptionalViewAsType(source, R.id.list_refresh, "field 'mListRefresh'", SwipeRefreshLayout.class);
    target.mListLoading = source.findViewById(R.id.reuse_ll_loading);
    target.mReuseNoConn = Utils.findOptionalViewAsType(source, R.id.reuse_no_connection, "field 'mReuseNoConn'", LinearLayout.class);
    target.mReuseNoData = Utils.findOptionalViewAsType(source, R.id.reuse_none_data, "field 'mReuseNoData'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ListFragment target = this.target;
    // A second unbind throws; the first drops the fragment reference and nulls every bound field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRv = null;
    target.mListRefresh = null;
    target.mListLoading = null;
    target.mReuseNoConn = null;
    target.mReuseNoData = null;
  }
}
