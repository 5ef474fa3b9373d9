/*
 * ButterKnife view binding for SearchGameIndexFragment. The base list binding runs first; then the
 * no-data container and its text are assigned to fragment fields, and three clickable views are
 * routed to the fragment's onClick. The view references are kept so that unbind can detach their
 * listeners and clear the fields before letting the base class unbind.
 */
package com.gh.gamecenter.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public final class SearchGameIndexFragment_ViewBinding extends ListFragment_ViewBinding {
  /**
   * Non-null while bound; unbind clears it and uses null to reject a second call.
   */
  private SearchGameIndexFragment target;

  private View viewReuseNoConnection;

  private View viewReuseNodataSkipFunction;

  private View viewReuseNodataSkipGame;

  @UiThread
  public SearchGameIndexFragment_ViewBinding(final SearchGameIndexFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // missing or the view has the wrong type.
    target.mSearchNoData = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mSearchNoData'", LinearLayout.class);
    target.mSearchNoDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mSearchNoDataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reuse_no_connection, "method 'onClick'");
    viewReuseNoConnection = view;
    // The debouncing listener ignores a click that arrives before the previous debounced click has
    // been handled, so quick repeat taps call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reuse_nodata_skip_function, "method 'onClick'");
    viewReuseNodataSkipFunction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reuse_nodata_skip_game, "method 'onClick'");
    viewReuseNodataSkipGame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchGameIndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchNoData = null;
    target.mSearchNoDataTv = null;

    viewReuseNoConnection.setOnClickListener(null);
    viewReuseNoConnection = null;
    viewReuseNodataSkipFunction.setOnClickListener(null);
    viewReuseNodataSkipFunction = null;
    viewReuseNodataSkipGame.setOnClickListener(null);
    viewReuseNodataSkipGame = null;

    // The base binding is unbound last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
