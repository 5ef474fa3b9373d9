/*
 * Declares the view handles and the PersonalEntity variable of one moderator list row, plus static
 * bind helpers that attach a binding to an already inflated view of that layout. The concrete
 * subclass supplies setPersonalEntity and the binding logic.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.gamecenter.entity.PersonalEntity;
import com.steam.app.R;

public abstract class ModeratorListItemBinding extends ViewDataBinding {
  public final TextView followButton;

  public final SimpleDraweeView iconView;

  public final TextView nameView;

  protected PersonalEntity mPersonalEntity;

  /**
   * The views arrive already resolved; the subclass decides which array slot feeds each one.
   */
  protected ModeratorListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView followButton, SimpleDraweeView iconView, TextView nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.followButton = followButton;
    this.iconView = iconView;
    this.nameView = nameView;
  }

  public abstract void setPersonalEntity(PersonalEntity personalEntity);

  public static ModeratorListItemBinding bind(View view) {
    // Uses the default DataBindingComponent from DataBindingUtil.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ModeratorListItemBinding bind(View view, Object bindingComponent) {
    return (ModeratorListItemBinding)bind(bindingComponent, view, R.layout.moderator_list_item);
  }
}
