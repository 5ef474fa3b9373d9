/*
 * Binds the catalog-list fragment layout by plain id lookups. The inflate overloads create the
 * tree from R.layout.fragment_catalog_list and delegate to bind. bind resolves five required views
 * in a fixed order and builds an immutable holder, or throws on the first missing one.
 */
package com.gh.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.common.view.CatalogFilterView;
import com.steam.app.R;

public final class FragmentCatalogListBinding {
  private final RelativeLayout rootView;

  public final View divider;

  public final CatalogFilterView filterContainer;

  public final SwipeRefreshLayout listRefresh;

  public final RecyclerView listRv;

  public final FrameLayout listSkeleton;

  private FragmentCatalogListBinding(RelativeLayout rootView, View divider,
      CatalogFilterView filterContainer, SwipeRefreshLayout listRefresh,
      RecyclerView listRv, FrameLayout listSkeleton) {
    this.rootView = rootView;
    this.divider = divider;
    this.filterContainer = filterContainer;
    this.listRefresh = listRefresh;
    this.listRv = listRv;
    this.listSkeleton = listSkeleton;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentCatalogListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null. The view is added by hand after
   * inflating with attach false.
   */
  public static FragmentCatalogListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_catalog_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, so when several views are missing, only the first one
   * (divider) is reported.
   */
  public static FragmentCatalogListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.filter_container;
      CatalogFilterView filterContainer = rootView.findViewById(R.id.filter_container);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.list_refresh;
      SwipeRefreshLayout listRefresh = rootView.findViewById(R.id.list_refresh);
      if (listRefresh == null) {
        break missingId;
      }

      id = R.id.list_rv;
      RecyclerView listRv = rootView.findViewById(R.id.list_rv);
      if (listRv == null) {
        break missingId;
      }

      id = R.id.list_skeleton;
      FrameLayout listSkeleton = rootView.findViewById(R.id.list_skeleton);
      if (listSkeleton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new FragmentCatalogListBinding((RelativeLayout) rootView, divider, filterContainer,
          listRefresh, listRv, listSkeleton);
    }
    // Reports the missing view by resource name, which is known from the id last assigned before
    // the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
