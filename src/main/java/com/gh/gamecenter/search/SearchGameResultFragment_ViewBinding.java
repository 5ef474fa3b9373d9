/*
 * ButterKnife view binding for SearchGameResultFragment. After the base list binding, it fills the
 * fragment's no-data views, the menu open and close containers, the blank view, two seek buttons
 * and the menu icon. Clicks on six views go to the fragment's single onClick, which receives the
 * clicked view so the views can be told apart. Each clicked view is also kept in a field here so
 * unbind can remove its listener. Unbind clears the fragment fields first, then the listeners, and
 * then calls the base unbind.
 */
package com.gh.gamecenter.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public final class SearchGameResultFragment_ViewBinding extends ListFragment_ViewBinding {
  /**
   * Holds the bound fragment; it is null after unbind, which makes a second unbind throw.
   */
  private SearchGameResultFragment target;

  private View viewContainerMenuClose;

  private View viewContainerMenuOpen;

  private View viewSeekGameBtn;

  private View viewSeekFunctionBtn;

  private View viewReuseNodataSkipFunction;

  private View viewReuseNodataSkipGame;

  @UiThread
  public SearchGameResultFragment_ViewBinding(final SearchGameResultFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mSearchNoData = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mSearchNoData'", LinearLayout.class);
    target.mSearchNoDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mSearchNoDataTv'", TextView.class);
    // One lookup serves both a field and a click handler: castView checks that the view is a
    // RelativeLayout and throws IllegalStateException if not, and the same view object then gets
    // the listener.
    view = Utils.findRequiredView(source, R.id.container_menu_close, "field 'mCloseMenuContainer' and method 'onClick'");
    target.mCloseMenuContainer = Utils.castView(view, R.id.container_menu_close, "field 'mCloseMenuContainer'", RelativeLayout.class);
    viewContainerMenuClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_menu_open, "field 'mOpenMenuContainer' and method 'onClick'");
    target.mOpenMenuContainer = Utils.castView(view, R.id.container_menu_open, "field 'mOpenMenuContainer'", RelativeLayout.class);
    viewContainerMenuOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The blank view is stored as a plain View, with no type check and no click listener.
    target.mBlankView = Utils.findRequiredView(source, R.id.blank, "field 'mBlankView'");
    view = Utils.findRequiredView(source, R.id.seek_game_btn, "field 'mSeekGameBtn' and method 'onClick'");
    target.mSeekGameBtn = Utils.castView(view, R.id.seek_game_btn, "field 'mSeekGameBtn'", TextView.class);
    viewSeekGameBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seek_function_btn, "field 'mSeekFunctionBtn' and method 'onClick'");
    target.mSeekFunctionBtn = Utils.castView(view, R.id.seek_function_btn, "field 'mSeekFunctionBtn'", TextView.class);
    viewSeekFunctionBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The menu icon is bound as an ImageView field only and has no listener of its own.
    target.mMenuView = Utils.findRequiredViewAsType(source, R.id.menu_view, "field 'mMenuView'", ImageView.class);
    // These two views get only a listener and no fragment field, so unbind clears just the stored
    // reference here.
    view = Utils.findRequiredView(source, R.id.reuse_nodata_skip_function, "method 'onClick'");
    viewReuseNodataSkipFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reuse_nodata_skip_game, "method 'onClick'");
    viewReuseNodataSkipGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchGameResultFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment keeps no references to these views after unbinding.
    target.mSearchNoData = null;
    target.mSearchNoDataTv = null;
    target.mCloseMenuContainer = null;
    target.mOpenMenuContainer = null;
    target.mBlankView = null;
    target.mSeekGameBtn = null;
    target.mSeekFunctionBtn = null;
    target.mMenuView = null;

    viewContainerMenuClose.setOnClickListener(null);
    viewContainerMenuClose = null;
    viewContainerMenuOpen.setOnClickListener(null);
    viewContainerMenuOpen = null;
    viewSeekGameBtn.setOnClickListener(null);
    viewSeekGameBtn = null;
    viewSeekFunctionBtn.setOnClickListener(null);
    viewSeekFunctionBtn = null;
    viewReuseNodataSkipFunction.setOnClickListener(null);
    viewReuseNodataSkipFunction = null;
    viewReuseNodataSkipGame.setOnClickListener(null);
    viewReuseNodataSkipGame = null;

    // The base class unbind runs last, once this subclass has released everything it bound.
    super.unbind();
  }
}
