/*
 * Holds typed references to the two views of one permission row, a name text and a detail
 * container, set once by the subclass constructor. The static bind() methods build the binding for
 * a view already inflated from the game_permission_item layout, using the default component unless
 * one is given.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public abstract class GamePermissionItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout permissionDetailLl;

  @NonNull
  public final TextView permissionNameTV;

  protected GamePermissionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout permissionDetailLl, TextView permissionNameTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.permissionDetailLl = permissionDetailLl;
    this.permissionNameTV = permissionNameTV;
  }

  public static GamePermissionItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GamePermissionItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the binding mapper choose the matching binding class for the view.
    return (GamePermissionItemBinding)bind(component, view, R.layout.game_permission_item);
  }
}
