/*
 * Holds typed references to the views of fragment_sub_catalog without data binding. inflate builds
 * the view tree and hands the root to bind. bind looks up each required view by ID and wraps the
 * three reusable state layouts in their own bindings. The lookup order is fixed, and bind stops at
 * the first missing view and reports its resource name.
 */
package com.gh.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.steam.app.R;

/**
 * View binding for fragment_sub_catalog (SubCatalogFragment); every field is required.
 */
public final class FragmentSubCatalogBinding {
  /**
   * bind casts the passed view to RelativeLayout, so the layout's top element must be one.
   */
  private final RelativeLayout rootView;

  public final ReuseLoadingBinding reuseLoading;

  public final ReuseNoConnectionBinding reuseNoConnection;

  public final ReuseNoneDataBinding reuseNoneData;

  public final RecyclerView rvSubCatalog;

  private FragmentSubCatalogBinding(RelativeLayout rootView, ReuseLoadingBinding reuseLoading,
      ReuseNoConnectionBinding reuseNoConnection, ReuseNoneDataBinding reuseNoneData,
      RecyclerView rvSubCatalog) {
    this.rootView = rootView;
    this.reuseLoading = reuseLoading;
    this.reuseNoConnection = reuseNoConnection;
    this.reuseNoneData = reuseNoneData;
    this.rvSubCatalog = rvSubCatalog;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentSubCatalogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSubCatalogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_sub_catalog, parent, false);
    // parent must be non-null when attachToParent is true, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSubCatalogBinding bind(View rootView) {
    int id;
    // Each step stores its ID in id before the null check, so breaking out of the labeled block
    // leaves id naming the first missing view. The order is loading, no connection, no data, then
    // the list.
    missingId: {
      id = R.id.reuse_loading;
      View reuseLoading = rootView.findViewById(R.id.reuse_loading);
      if (reuseLoading == null) {
        break missingId;
      }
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

      id = R.id.rv_sub_catalog;
      RecyclerView rvSubCatalog = rootView.findViewById(R.id.rv_sub_catalog);
      if (rvSubCatalog == null) {
        break missingId;
      }

      return new FragmentSubCatalogBinding((RelativeLayout) rootView, binding_reuseLoading,
          binding_reuseNoConnection, binding_reuseNoneData, rvSubCatalog);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
