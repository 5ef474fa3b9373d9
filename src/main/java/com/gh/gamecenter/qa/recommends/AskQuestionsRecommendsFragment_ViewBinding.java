/*
 * Binds the skip-hint view to the fragment's mSkipHint and sends its clicks, through a debouncing
 * listener, to onViewClick. unbind clears the field and the click listener before the base
 * bindings are cleared, and a second unbind throws IllegalStateException.
 */
package com.gh.gamecenter.qa.recommends;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public class AskQuestionsRecommendsFragment_ViewBinding extends ListFragment_ViewBinding {
  private AskQuestionsRecommendsFragment target;

  private View skipHintView;

  public AskQuestionsRecommendsFragment_ViewBinding(final AskQuestionsRecommendsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the text names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.reuse_nodata_skip_tv_btn, "field 'mSkipHint' and method 'onViewClick'");
    target.mSkipHint = view;
    skipHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AskQuestionsRecommendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind fails the check above.
    this.target = null;

    target.mSkipHint = null;

    skipHintView.setOnClickListener(null);
    skipHintView = null;

    super.unbind();
  }
}
