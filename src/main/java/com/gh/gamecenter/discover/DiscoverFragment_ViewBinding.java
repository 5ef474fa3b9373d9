/*
 * Attaches the discover screen's views to a DiscoverFragment and sends taps on four entries to its
 * onViewClicked handler. The constructor looks up each required view in the given root and stores
 * most of them in the fragment's fields. It also keeps the four clickable views in private fields
 * so that unbind can detach their listeners later. unbind may run only once; it releases the
 * fragment and every stored view.
 */
package com.gh.gamecenter.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

@SuppressWarnings("ALL")
public final class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private DiscoverFragment target;

  /**
   * Kept so unbind can remove the listener; the libao and tools views below have no fragment
   * field, so their private copies are the only reference to them.
   */
  private View gameTrendsView;

  private View infoView;

  private View libaoView;

  private View toolsView;

  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    target.mDiscoverGameUnread = Utils.findRequiredViewAsType(source, R.id.discover_game_unread, "field 'mDiscoverGameUnread'", RelativeLayout.class);
    target.mDiscoverGameUnreadIcon = Utils.findRequiredViewAsType(source, R.id.discover_game_unread_icon, "field 'mDiscoverGameUnreadIcon'", SimpleDraweeView.class);
    target.mDiscoverContainer = Utils.findRequiredViewAsType(source, R.id.discover_container, "field 'mDiscoverContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.discover_game_trends, "field 'mDiscoverGameTrends' and method 'onViewClicked'");
    target.mDiscoverGameTrends = view;
    gameTrendsView = view;
    // The debouncing listener ignores a repeated tap that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_info, "field 'mDiscoverInfo' and method 'onViewClicked'");
    target.mDiscoverInfo = view;
    infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is only stored, with no click handling; the libao and tools entries after it get a
    // listener but no fragment field.
    target.mDiscoverLibaoLine = Utils.findRequiredView(source, R.id.discover_libao_line, "field 'mDiscoverLibaoLine'");
    view = Utils.findRequiredView(source, R.id.discover_libao, "method 'onViewClicked'");
    libaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.discover_tools, "method 'onViewClicked'");
    toolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    // Because target is cleared first, a second call fails here instead of touching a fragment
    // that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDiscoverGameUnread = null;
    target.mDiscoverGameUnreadIcon = null;
    target.mDiscoverContainer = null;
    target.mDiscoverGameTrends = null;
    target.mDiscoverInfo = null;
    target.mDiscoverLibaoLine = null;

    gameTrendsView.setOnClickListener(null);
    gameTrendsView = null;
    infoView.setOnClickListener(null);
    infoView = null;
    libaoView.setOnClickListener(null);
    libaoView = null;
    toolsView.setOnClickListener(null);
    toolsView = null;
  }
}
