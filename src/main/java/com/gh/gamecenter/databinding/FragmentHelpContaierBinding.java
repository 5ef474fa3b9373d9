/*
 * Declares the typed fields of the help container layout, including two included layouts that are
 * exposed as their own bindings. It holds no binding variable. The subclass supplies the views
 * from the inflated tree, and the static bind methods attach to an existing view inflated from
 * R.layout.fragment_help_contaier.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.steam.app.R;

public abstract class FragmentHelpContaierBinding extends ViewDataBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final FrameLayout frameContainer;

  public final ImageView imageView;

  /**
   * These hold the binding objects of included layouts, not raw views, so callers reach their
   * children through them.
   */
  public final ReuseNoConnectionBinding reuseNoConnection;

  public final ReuseNoneDataBinding reuseNoneData;

  public final View separatorView;

  public final AppBarLayout appBar;

  public final View footerView;

  public final ConstraintLayout contentContainer;

  public final TextView helpText;

  public final EditText searchEdit;

  /**
   * Each argument is stored unchanged in its final field. The base class receives the component,
   * the root and the observed-field count.
   */
  protected FragmentHelpContaierBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout coordinatorLayout, FrameLayout frameContainer, ImageView imageView,
      ReuseNoConnectionBinding reuseNoConnection, ReuseNoneDataBinding reuseNoneData,
      View separatorView, AppBarLayout appBar, View footerView,
      ConstraintLayout contentContainer, TextView helpText, EditText searchEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coordinatorLayout = coordinatorLayout;
    this.frameContainer = frameContainer;
    this.imageView = imageView;
    this.reuseNoConnection = reuseNoConnection;
    this.reuseNoneData = reuseNoneData;
    this.separatorView = separatorView;
    this.appBar = appBar;
    this.footerView = footerView;
    this.contentContainer = contentContainer;
    this.helpText = helpText;
    this.searchEdit = searchEdit;
  }

  /**
   * Binds with the default component, which is the usual entry point.
   */
  public static FragmentHelpContaierBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHelpContaierBinding bind(View view, Object component) {
    // The cast fails if the view was not inflated from this exact layout.
    return (FragmentHelpContaierBinding)bind(component, view, R.layout.fragment_help_contaier);
  }
}
