/*
 * Fills FooterViewHolder's spinner, hint text and two side line views from a source view when
 * constructed. It sets all four back to null on unbind, and its reference to the holder is dropped
 * there too.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class FooterViewHolder_ViewBinding implements Unbinder {
  private FooterViewHolder target;

  public FooterViewHolder_ViewBinding(FooterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source view. The typed lookups also throw
    // on a view of the wrong class.
    target.loading = Utils.findRequiredViewAsType(source, R.id.footerview_loading, "field 'loading'", ProgressBar.class);
    target.hint = Utils.findRequiredViewAsType(source, R.id.footerview_hint, "field 'hint'", TextView.class);
    target.lineLeft = Utils.findRequiredView(source, R.id.footerview_line_left, "field 'lineLeft'");
    target.lineRight = Utils.findRequiredView(source, R.id.footerview_line_right, "field 'lineRight'");
  }

  @Override
  public void unbind() {
    FooterViewHolder target = this.target;
    // The first unbind nulls target, so a repeat call throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.hint = null;
    target.lineLeft = null;
    target.lineRight = null;
  }
}
