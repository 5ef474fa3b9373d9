/*
 * Wires the hottest and newest tab bar views of a SubjectTileFragment to its onClick method
 * through debounced click listeners, and detaches them again on unbind. The constructor keeps both
 * views in fields so that unbind can clear their listeners. unbind may run only once.
 */
package com.gh.gamecenter.subject.tile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public final class SubjectTileFragment_ViewBinding implements Unbinder {
  private SubjectTileFragment target;

  private View hottestView;

  private View newestView;

  public SubjectTileFragment_ViewBinding(final SubjectTileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the message names the onClick
    // method.
    view = Utils.findRequiredView(source, R.id.subject_tabbar_hottest, "method 'onClick'");
    hottestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.subject_tabbar_newest, "method 'onClick'");
    newestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous listener that holds the fragment.
    hottestView.setOnClickListener(null);
    hottestView = null;
    newestView.setOnClickListener(null);
    newestView = null;
  }
}
