/*
 * Binds a MyFollowedGameFragment to its inflated layout. The constructor finds five views by
 * resource id, assigns them to the fragment's fields, and sends clicks on three of them to the
 * fragment's onClick through debouncing listeners. Those three views are also held here so unbind
 * can detach their listeners later. unbind clears the fragment's fields, then the listeners, then
 * runs the base list-fragment cleanup, and it works only once per binding.
 */
package com.gh.gamecenter.mygame;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.common.view.Concern_LinearLayout;
import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public final class MyFollowedGameFragment_ViewBinding extends ListFragment_ViewBinding {
  private MyFollowedGameFragment target;

  /**
   * Held only so unbind can clear its click listener; the same view also lives in the fragment as
   * a RelativeLayout.
   */
  private View concernManageRl;

  private View concern_rl_title;

  private View reuse_tv_none_data;

  public MyFollowedGameFragment_ViewBinding(final MyFollowedGameFragment target,
      View source) {
    // The base list binding binds its shared views before the fragment-specific ones below.
    super(target, source);

    this.target = target;

    target.concernLl = Utils.findRequiredViewAsType(source, R.id.concernLl, "field 'concernLl'", Concern_LinearLayout.class);
    View view;
    // findRequiredView throws if source has no view with this id; the description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.concernManageRl, "field 'concernManageRl' and method 'onClick'");
    target.concernManageRl = Utils.castView(view, R.id.concernManageRl, "field 'concernManageRl'", RelativeLayout.class);
    concernManageRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // recommendTitleView is stored as a plain View, so no cast step is needed.
    view = Utils.findRequiredView(source, R.id.concern_rl_title, "field 'recommendTitleView' and method 'onClick'");
    target.recommendTitleView = view;
    concern_rl_title = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.concern_rv_recommend, "field 'recommendRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.reuse_tv_none_data, "field 'noDataTv' and method 'onClick'");
    target.noDataTv = Utils.castView(view, R.id.reuse_tv_none_data, "field 'noDataTv'", TextView.class);
    reuse_tv_none_data = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyFollowedGameFragment target = this.target;
    // A second unbind fails here because the first one nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.concernLl = null;
    target.concernManageRl = null;
    target.recommendTitleView = null;
    target.recommendRecyclerView = null;
    target.noDataTv = null;

    concernManageRl.setOnClickListener(null);
    concernManageRl = null;
    concern_rl_title.setOnClickListener(null);
    concern_rl_title = null;
    reuse_tv_none_data.setOnClickListener(null);
    reuse_tv_none_data = null;

    // Base cleanup runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
