/*
 * Declares the two view handles of the forum top link item layout, an arrow image and a link name
 * text. Static bind methods attach it to a view already inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public abstract class ForumTopLinkItemBinding extends ViewDataBinding {
  public final ImageView arrowIv;
  public final TextView linkNameTv;
  protected ForumTopLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrowIv, TextView linkNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIv = arrowIv;
    this.linkNameTv = linkNameTv;
  }
  public static ForumTopLinkItemBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static ForumTopLinkItemBinding bind(View view, Object bindingComponent) {
    // Picks the binding by the forum_top_link_item layout and casts it to this type.
    return (ForumTopLinkItemBinding)bind(bindingComponent, view, R.layout.forum_top_link_item);
      }
}
