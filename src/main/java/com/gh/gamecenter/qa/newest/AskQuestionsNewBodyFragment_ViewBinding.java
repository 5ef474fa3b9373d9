/*
 * Links AskQuestionsNewBodyFragment's empty-state skip button to its onViewClick on top of the
 * base list bindings, using Butterknife's debouncing listener to drop rapid repeat taps. unbind
 * detaches that listener before the base unbind runs.
 */
package com.gh.gamecenter.qa.newest;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public class AskQuestionsNewBodyFragment_ViewBinding extends ListFragment_ViewBinding {
  private AskQuestionsNewBodyFragment target;

  private View skipButtonView;

  public AskQuestionsNewBodyFragment_ViewBinding(final AskQuestionsNewBodyFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup, so a layout without this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.reuse_nodata_skip_tv_btn, "method 'onViewClick'");
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    target = null;

    skipButtonView.setOnClickListener(null);
    skipButtonView = null;

    super.unbind();
  }
}
