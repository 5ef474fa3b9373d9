/*
 * Binds the catalog fragment layout without data binding, using plain lookups. Either inflate
 * method creates the tree from R.layout.fragment_catalog and passes it to bind. bind looks up each
 * required view by id, wraps the three included layouts in their own binding classes, and fails
 * fast on the first id it cannot find.
 */
package com.gh.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.steam.app.R;

/**
 * The instance is immutable: each view reference is final and set once by bind.
 */
public final class FragmentCatalogBinding {
  private final RelativeLayout rootView;

  public final LinearLayout containerCatalog;

  public final FrameLayout containerSubCatalog;

  public final ReuseLoadingBinding reuseLoading;

  public final ReuseNoConnectionBinding reuseNoConnection;

  public final ReuseNoneDataBinding reuseNoneData;

  public final RecyclerView rvCatalog;

  private FragmentCatalogBinding(RelativeLayout rootView,
      LinearLayout containerCatalog, FrameLayout containerSubCatalog,
      ReuseLoadingBinding reuseLoading, ReuseNoConnectionBinding reuseNoConnection,
      ReuseNoneDataBinding reuseNoneData, RecyclerView rvCatalog) {
    this.rootView = rootView;
    this.containerCatalog = containerCatalog;
    this.containerSubCatalog = containerSubCatalog;
    this.reuseLoading = reuseLoading;
    this.reuseNoConnection = reuseNoConnection;
    this.reuseNoneData = reuseNoneData;
    this.rvCatalog = rvCatalog;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentCatalogBinding inflate(LayoutInflater inflater) {
    // Inflates without a parent, so root layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  public static FragmentCatalogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent is used only to resolve layout
    // params. When attachToParent is true, parent must not be null, because the code calls
    // parent.addView.
    View root = inflater.inflate(R.layout.fragment_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentCatalogBinding bind(View rootView) {
    int id;
    // Before each lookup, id is set to the view being sought. So on a break, id names the first
    // view that is missing.
    missingId: {
      id = R.id.container_catalog;
      LinearLayout containerCatalog = rootView.findViewById(R.id.container_catalog);
      if (containerCatalog == null) {
        break missingId;
      }

      id = R.id.container_sub_catalog;
      FrameLayout containerSubCatalog = rootView.findViewById(R.id.container_sub_catalog);
      if (containerSubCatalog == null) {
        break missingId;
      }

      id = R.id.reuse_loading;
      View reuseLoading = rootView.findViewById(R.id.reuse_loading);
      if (reuseLoading == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding, which then looks up its children the same
      // way.
      ReuseLoadingBinding binding_reuseLoading = ReuseLoadingBinding.bind(reuseLoading);

      id = R.id.reuse_no_connection;
      View reuseNoConnection = rootView.findViewById(R.id.reuse_no_connection);
      if (reuseNoConnection == null) {
        break missingId;
      }
      ReuseNoConnectionBinding binding_reuseNoConnection = ReuseNoConnectionBinding.bind(reuseNoConnection);

      id = R.id.reuse_none_data;
      View reuseNoneData = rootView.findViewById(R.id.reuse_none_data);
      if (reuseNoneData == null) {
        break missingId;
      }
      ReuseNoneDataBinding binding_reuseNoneData = ReuseNoneDataBinding.bind(reuseNoneData);

      id = R.id.rv_catalog;
      RecyclerView rvCatalog = rootView.findViewById(R.id.rv_catalog);
      if (rvCatalog == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentCatalogBinding((RelativeLayout) rootView, containerCatalog,
          containerSubCatalog, binding_reuseLoading, binding_reuseNoConnection, binding_reuseNoneData,
          rvCatalog);
    }
    // Turns the numeric id into its resource name for the message. For example, a missing
    // rv_catalog is reported by its full name, not by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
