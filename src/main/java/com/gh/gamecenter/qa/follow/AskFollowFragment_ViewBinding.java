/*
 * Binds the follow list fragment's views: the empty-state container and text, the recommendation
 * container with its nested scroll view and user list, and the save button. All of these are
 * required, so a missing id throws when binding. Only the empty-state text gets a click listener,
 * which forwards debounced clicks to the fragment's onClick. Unbind clears the fields, detaches
 * that listener and then lets the list fragment binding clean up its own views.
 */
package com.gh.gamecenter.qa.follow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public final class AskFollowFragment_ViewBinding extends ListFragment_ViewBinding {
  private AskFollowFragment target;

  private View view1;

  public AskFollowFragment_ViewBinding(final AskFollowFragment target, View source) {
    super(target, source);

    this.target = target;

    target.noDataContainer = Utils.findRequiredView(source, R.id.reuse_none_data, "field 'noDataContainer'");
    View view;
    // The text view is both a field and a click target, so the found view is cast for the field
    // and also kept in view1 for unbind.
    view = Utils.findRequiredView(source, R.id.reuse_tv_none_data, "field 'noDataTv' and method 'onClick'");
    target.noDataTv = Utils.castView(view, R.id.reuse_tv_none_data, "field 'noDataTv'", TextView.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recommendContainer = Utils.findRequiredView(source, R.id.recommend_container, "field 'recommendContainer'");
    target.recommendScrollView = Utils.findRequiredViewAsType(source, R.id.recommend_scrollview, "field 'recommendScrollView'", NestedScrollView.class);
    target.recommendUserContainer = Utils.findRequiredViewAsType(source, R.id.recommend_user_container, "field 'recommendUserContainer'", LinearLayout.class);
    target.saveBtn = Utils.findRequiredView(source, R.id.save_btn, "field 'saveBtn'");
  }

  @Override
  public void unbind() {
    AskFollowFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataContainer = null;
    target.noDataTv = null;
    target.recommendContainer = null;
    target.recommendScrollView = null;
    target.recommendUserContainer = null;
    target.saveBtn = null;

    view1.setOnClickListener(null);
    view1 = null;

    super.unbind();
  }
}
