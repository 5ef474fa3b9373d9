/*
 * Declares the typed view fields and the LoadStatus variable of the game fragment layout. Concrete
 * binding classes fill these fields and implement the setter. The static bind methods attach a
 * binding to a view that is already inflated from R.layout.fragment_game.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.common.view.TouchSlopRecyclerView;
import com.gh.gamecenter.baselist.LoadStatus;
import com.fenvifen.view.CheckableImageView;
import com.steam.app.R;

public abstract class FragmentGameBinding extends ViewDataBinding {
  public final TouchSlopRecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  public final FrameLayout skeletonContainer;

  public final CheckableImageView replaceDataButton;

  /**
   * Holds the value last given to setLoadStatus. It is written only by the implementing subclass.
   */
  protected LoadStatus mLoadStatus;

  protected FragmentGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TouchSlopRecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
      FrameLayout skeletonContainer, CheckableImageView replaceDataButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.skeletonContainer = skeletonContainer;
    this.replaceDataButton = replaceDataButton;
  }

  /**
   * The implementation stores the value and schedules a rebind, which updates view visibility.
   */
  public abstract void setLoadStatus(LoadStatus loadStatus);

  /** The value last passed to the setter, or null. */
  public LoadStatus getLoadStatus() {
    return mLoadStatus;
  }

  /**
   * Uses the process-wide default component, so callers need no component of their own.
   */
  public static FragmentGameBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGameBinding bind(View view, Object component) {
    // Looks up the binding class registered for R.layout.fragment_game. The cast fails if the view
    // came from a different layout.
    return (FragmentGameBinding)bind(component, view, R.layout.fragment_game);
  }
}
