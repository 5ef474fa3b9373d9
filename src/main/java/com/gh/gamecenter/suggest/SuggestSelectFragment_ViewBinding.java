/*
 * Binds SuggestSelectFragment to its layout: the qQun text field and eight clickable views, seven
 * category rows and the group row. All eight forward to the fragment's single OnClick method
 * through debounced listeners. Each clickable view is kept in its own field so that unbind can
 * remove its listener. unbind clears the text field and the listeners, and it throws if called
 * twice.
 */
package com.gh.gamecenter.suggest;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class SuggestSelectFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a repeated unbind.
   */
  private SuggestSelectFragment target;

  private View type1View;

  private View type2View;

  private View type3View;

  private View type4View;

  private View type5View;

  private View type6View;

  private View type7View;

  private View qqunView;

  public SuggestSelectFragment_ViewBinding(final SuggestSelectFragment target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or the view is not a TextView, and the message names
    // the field.
    target.qQun = Utils.findRequiredViewAsType(source, R.id.suggest_qqun, "field 'qQun'", TextView.class);
    // One variable is reused for each lookup; the per-view fields keep the references.
    View view;
    view = Utils.findRequiredView(source, R.id.suggest_type1, "method 'OnClick'");
    type1View = view;
    // DebouncingOnClickListener ignores clicks that arrive before the re-enable it posts after a
    // click has run. A quick double tap on any bound view therefore opens one form.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_type2, "method 'OnClick'");
    type2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_type3, "method 'OnClick'");
    type3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_type4, "method 'OnClick'");
    type4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_type5, "method 'OnClick'");
    type5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_type6, "method 'OnClick'");
    type6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_type7, "method 'OnClick'");
    type7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The group row goes to the same OnClick, which tells it apart by view id.
    view = Utils.findRequiredView(source, R.id.suggest_qqun_rl, "method 'OnClick'");
    qqunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the field be cleared after this.target is set to null.
    SuggestSelectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qQun = null;

    // Removing each listener drops the anonymous listener that captured the fragment.
    type1View.setOnClickListener(null);
    type1View = null;
    type2View.setOnClickListener(null);
    type2View = null;
    type3View.setOnClickListener(null);
    type3View = null;
    type4View.setOnClickListener(null);
    type4View = null;
    type5View.setOnClickListener(null);
    type5View = null;
    type6View.setOnClickListener(null);
    type6View = null;
    type7View.setOnClickListener(null);
    type7View = null;
    qqunView.setOnClickListener(null);
    qqunView = null;
  }
}
