/*
 * Holds a pluggable game row: the nested game item binding that shows the game itself, and a
 * never-remind text view. The static bind() methods build it for a view inflated from the
 * game_pluggable_item layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public abstract class GamePluggableItemBinding extends ViewDataBinding {
  @NonNull
  public final GameItemBinding gameItemBinding;

  @NonNull
  public final TextView neverRemind;

  protected GamePluggableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GameItemBinding gameItemBinding, TextView neverRemind) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gameItemBinding = gameItemBinding;
    this.neverRemind = neverRemind;
  }

  public static GamePluggableItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GamePluggableItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (GamePluggableItemBinding)bind(component, view, R.layout.game_pluggable_item);
  }
}
