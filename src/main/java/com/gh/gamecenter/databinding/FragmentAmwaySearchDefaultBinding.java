/*
 * Declares the handles of the Amway search default layout: a no-data container and the nested
 * binding of the included search default layout, both set once by the constructor.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentAmwaySearchDefaultBinding extends ViewDataBinding {
  public final LinearLayout noDataContainer;
  public final FragmentSearchDefaultBinding searchDefault;
  protected FragmentAmwaySearchDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout noDataContainer, FragmentSearchDefaultBinding searchDefault) {
    super(_bindingComponent, _root, _localFieldCount);
    this.noDataContainer = noDataContainer;
    this.searchDefault = searchDefault;
  }
}
