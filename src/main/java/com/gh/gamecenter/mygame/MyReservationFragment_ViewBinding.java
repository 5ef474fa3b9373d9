/*
 * Binds a MyReservationFragment's empty-state text view on top of the base list binding, and
 * routes its clicks through a debouncing listener to the fragment's onClick. unbind nulls the
 * fragment field, drops the listener and then runs the base cleanup, and it may be called only
 * once.
 */
package com.gh.gamecenter.mygame;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public final class MyReservationFragment_ViewBinding extends ListFragment_ViewBinding {
  private MyReservationFragment target;

  private View reuse_tv_none_data;

  public MyReservationFragment_ViewBinding(final MyReservationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reuse_tv_none_data, "field 'noDataTv' and method 'onClick'");
    target.noDataTv = Utils.castView(view, R.id.reuse_tv_none_data, "field 'noDataTv'", TextView.class);
    reuse_tv_none_data = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyReservationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataTv = null;

    reuse_tv_none_data.setOnClickListener(null);
    reuse_tv_none_data = null;

    super.unbind();
  }
}
