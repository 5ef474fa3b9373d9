/*
 * Holds typed references to the views of the game permission dialog: an icon, name and version
 * texts, a divider view, a permissions list and a text view. A subclass constructor supplies the
 * views, and the static bind() methods create the binding for a view already inflated from that
 * layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.view.GameIconView;
import com.steam.app.R;

public abstract class GamePermissionDialogBinding extends ViewDataBinding {
  @NonNull
  public final GameIconView gameIconView;

  @NonNull
  public final TextView gameNameTv;

  @NonNull
  public final TextView gameVersionTv;

  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView permissionsRv;

  @NonNull
  public final TextView text;

  protected GamePermissionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GameIconView gameIconView, TextView gameNameTv, TextView gameVersionTv, View line,
      RecyclerView permissionsRv, TextView text) {
    // _localFieldCount is the number of observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.gameIconView = gameIconView;
    this.gameNameTv = gameNameTv;
    this.gameVersionTv = gameVersionTv;
    this.line = line;
    this.permissionsRv = permissionsRv;
    this.text = text;
  }

  public static GamePermissionDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GamePermissionDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding mapper which binding class to build; the one-argument bind()
    // passes the default component.
    return (GamePermissionDialogBinding)bind(component, view, R.layout.game_permission_dialog);
  }
}
