/*
 * Looks up each view of GamePluginViewHolder by id in the source view and assigns it to the
 * matching holder field, using ButterKnife's required lookups, which fail when an id is absent or
 * of the wrong type. unbind nulls those fields and drops the holder reference. A second unbind
 * call throws IllegalStateException, because the reference is already null.
 */
package com.fenrovio.assistant.fragment.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class GamePluginViewHolder_ViewBinding implements Unbinder {
  private GamePluginViewHolder target;

  public GamePluginViewHolder_ViewBinding(GamePluginViewHolder target, View source) {
    this.target = target;

    target.mHeadTitle = Utils.findRequiredViewAsType(source, R.id.plugin_head_title, "field 'mHeadTitle'", TextView.class);
    // The extend container and the head are kept as plain Views, so no type cast is checked for
    // them.
    target.mExtendContainer = Utils.findRequiredView(source, R.id.plugin_extend_container, "field 'mExtendContainer'");
    target.mPluginExtend = Utils.findRequiredViewAsType(source, R.id.plugin_extend, "field 'mPluginExtend'", TextView.class);
    target.mHeadOpen = Utils.findRequiredViewAsType(source, R.id.plugin_head_open, "field 'mHeadOpen'", ImageView.class);
    target.mPluginRv = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mPluginRv'", RecyclerView.class);
    target.mPluginHead = Utils.findRequiredView(source, R.id.plugin_head, "field 'mPluginHead'");
  }

  @Override
  public void unbind() {
    GamePluginViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadTitle = null;
    target.mExtendContainer = null;
    target.mPluginExtend = null;
    target.mHeadOpen = null;
    target.mPluginRv = null;
    target.mPluginHead = null;
  }
}
