/*
 * Fills AskQuestionsNewFragment's annotated fields with views looked up by id in the source
 * layout, and routes clicks on the no-connection view to its onClick through a debouncing
 * listener. Every lookup is required, so a layout missing any of these ids fails at bind time
 * instead of leaving a null field. unbind may run once: it throws if the bindings are already
 * cleared, then nulls each bound field and detaches the click listener.
 */
package com.gh.gamecenter.qa.newest;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.common.view.TabIndicatorView;
import com.google.android.material.tabs.TabLayout;
import com.fenvifen.view.NoScrollableViewPager;
import com.steam.app.R;

public class AskQuestionsNewFragment_ViewBinding implements Unbinder {
  private AskQuestionsNewFragment target;

  private View noConnectionView;

  public AskQuestionsNewFragment_ViewBinding(final AskQuestionsNewFragment target, View source) {
    this.target = target;

    View view;
    target.mTablayout = Utils.findRequiredViewAsType(source, R.id.ask_questions_tablayout, "field 'mTablayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.ask_questions_viewpager, "field 'mViewpager'", NoScrollableViewPager.class);
    target.mTabIndicatorView = Utils.findRequiredViewAsType(source, R.id.ask_questions_tabindicator, "field 'mTabIndicatorView'", TabIndicatorView.class);
    target.mAppBar = Utils.findRequiredView(source, R.id.ask_appbar, "field 'mAppBar'");
    // The same view fills mNoConn and is also kept in noConnectionView, so unbind can still remove
    // its listener after the target's fields are cleared.
    view = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mNoConn' and method 'onClick'");
    target.mNoConn = view;
    noConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoading = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'mLoading'");
  }

  @Override
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of unbind reach the
    // fragment, while a second call sees null and throws.
    AskQuestionsNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTablayout = null;
    target.mViewpager = null;
    target.mTabIndicatorView = null;
    target.mAppBar = null;
    target.mNoConn = null;
    target.mLoading = null;

    noConnectionView.setOnClickListener(null);
    noConnectionView = null;
  }
}
