/*
 * Binds the search-history clear view of a HistoryFragment to its onDeleteClick method, and
 * removes that click listener on unbind. The source view must contain R.id.search_history_clean.
 * Unbind may be called only once: it clears target, so a second call throws IllegalStateException.
 */
package com.gh.gamecenter.qa.search.history;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public final class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  private View searchHistoryCleanView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_history_clean, "method 'onDeleteClick'");
    searchHistoryCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v) {
        target.onDeleteClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchHistoryCleanView.setOnClickListener(null);
    searchHistoryCleanView = null;

  }
}
