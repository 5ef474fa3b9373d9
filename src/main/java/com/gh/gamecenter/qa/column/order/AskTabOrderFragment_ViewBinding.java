/*
 * Binds the hint text, the grid and the reset button of AskTabOrderFragment from its inflated
 * layout, and routes reset clicks through a debouncing listener to the fragment's onClick. unbind
 * nulls those fields and detaches the listener. It may run only once, since a second call throws.
 */
package com.gh.gamecenter.qa.column.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class AskTabOrderFragment_ViewBinding implements Unbinder {
  private AskTabOrderFragment target;

  private View resetView;

  public AskTabOrderFragment_ViewBinding(final AskTabOrderFragment target, View source) {
    this.target = target;

    View view;
    target.mAsktabOrderHint = Utils.findRequiredViewAsType(source, R.id.asktab_order_hint, "field 'mAsktabOrderHint'", TextView.class);
    target.mAsktabOrderRv = Utils.findRequiredViewAsType(source, R.id.asktab_order_rv, "field 'mAsktabOrderRv'", RecyclerView.class);
    // The view is looked up once as a plain View, so the same instance serves both the typed field
    // and the click listener. castView fails with the given description if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.asktab_order_reset, "field 'mAsktabOrderReset' and method 'onClick'");
    target.mAsktabOrderReset = Utils.castView(view, R.id.asktab_order_reset, "field 'mAsktabOrderReset'", TextView.class);
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    AskTabOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw instead of touching fields that are
    // already null.
    this.target = null;

    target.mAsktabOrderHint = null;
    target.mAsktabOrderRv = null;
    target.mAsktabOrderReset = null;

    // Detaching the listener drops its reference to the fragment, which would otherwise stay
    // reachable from the button.
    resetView.setOnClickListener(null);
    resetView = null;
  }
}
