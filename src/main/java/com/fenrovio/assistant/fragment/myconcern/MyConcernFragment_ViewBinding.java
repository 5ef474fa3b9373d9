/*
 * Binds MyConcernFragment's view fields by id from the source view and sends clicks on the no-data
 * text and the title area to the fragment's onClick. Both clicks go through ButterKnife's
 * debouncing listener. The two clickable views are kept in fields so unbind can detach their
 * listeners. unbind nulls the fragment's fields and throws IllegalStateException on a second call.
 */
package com.fenrovio.assistant.fragment.myconcern;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class MyConcernFragment_ViewBinding implements Unbinder {
  private MyConcernFragment target;

  private View noDataView;

  private View titleView;

  public MyConcernFragment_ViewBinding(final MyConcernFragment target, View source) {
    this.target = target;

    target.mConcernRv = Utils.findRequiredViewAsType(source, R.id.concern_rv_show, "field 'mConcernRv'", RecyclerView.class);
    target.mNoneData = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mNoneData'", LinearLayout.class);
    // This view is both the mNoDataTv field and a click target, so it is looked up once and then
    // cast.
    View noDataTvView =  Utils.findRequiredView(source, R.id.reuse_tv_none_data, "field 'mNoDataTv' and method 'onClick'");
    target.mNoDataTv = Utils.castView(noDataTvView, R.id.reuse_tv_none_data, "field 'mNoDataTv'", TextView.class);
    noDataView = noDataTvView;
    noDataView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.mNoConn = Utils.findRequiredViewAsType(source, R.id.reuse_no_connection, "field 'mNoConn'", LinearLayout.class);
    // concern_rl_title has no field and is bound only for clicks, which onClick ignores because it
    // checks for reuse_tv_none_data.
    View titleViewView =  Utils.findRequiredView(source, R.id.concern_rl_title, "method 'onClick'");
    titleView = titleViewView;
    titleViewView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    MyConcernFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mConcernRv = null;
    target.mNoneData = null;
    target.mNoDataTv = null;
    target.mNoConn = null;

    // Removing the listeners ends the views' references to the fragment through the captured
    // target.
    noDataView.setOnClickListener(null);
    noDataView = null;

    titleView.setOnClickListener(null);
    titleView = null;
  }
}
