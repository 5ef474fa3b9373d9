/*
 * Attaches the download manager layout's views to a GameDownloadFragment and sends taps on the
 * start-all label to its onClick. The constructor fills seven fields of the fragment from the
 * given root view and fails if any of those ids is missing. unbind may be called once; it nulls
 * those fields and detaches the one listener this class installed.
 */
package com.gh.gamecenter.download;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.common.view.RecyclerViewExtended;
import com.steam.app.R;

@SuppressWarnings("ALL")
public class GameDownloadFragment_ViewBinding implements Unbinder {
  private GameDownloadFragment target;

  /**
   * Kept only so unbind can remove the click listener it installed.
   */
  private View allStartView;

  public GameDownloadFragment_ViewBinding(final GameDownloadFragment target, View source) {
    this.target = target;

    View view;
    target.mDownloadmanagerRv = Utils.findRequiredViewAsType(source, R.id.downloadmanager_rv_show, "field 'mDownloadmanagerRv'", RecyclerViewExtended.class);
    target.mNoDataSkip = Utils.findRequiredViewAsType(source, R.id.reuse_nodata_skip, "field 'mNoDataSkip'", LinearLayout.class);
    target.mDownloadmanagerHeadRl = Utils.findRequiredViewAsType(source, R.id.downloadmanager_head_container, "field 'mDownloadmanagerHeadRl'", LinearLayout.class);
    target.mDownloadmanagerTaskTv = Utils.findRequiredViewAsType(source, R.id.downloadmanager_tv_task, "field 'mDownloadmanagerTaskTv'", TextView.class);
    target.mNoDataSkipHintTv = Utils.findRequiredViewAsType(source, R.id.reuse_nodata_skip_tv_hint, "field 'mNoDataSkipHintTv'", TextView.class);
    target.mNoDataSkipBtn = Utils.findRequiredViewAsType(source, R.id.reuse_nodata_skip_tv_btn, "field 'mNoDataSkipBtn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.downloadmanager_tv_allstart, "field 'mDownloadmanagerAllstartTv' and method 'onClick'");
    // The same view is cast to TextView for the fragment field, while the untyped reference is
    // kept for detaching the listener.
    target.mDownloadmanagerAllstartTv = Utils.castView(view, R.id.downloadmanager_tv_allstart, "field 'mDownloadmanagerAllstartTv'", TextView.class);
    allStartView = view;
    // Taps are debounced before reaching onClick, and the fragment still checks the view id
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GameDownloadFragment target = this.target;
    // A second unbind throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDownloadmanagerRv = null;
    target.mNoDataSkip = null;
    target.mDownloadmanagerHeadRl = null;
    target.mDownloadmanagerTaskTv = null;
    target.mNoDataSkipHintTv = null;
    target.mNoDataSkipBtn = null;
    target.mDownloadmanagerAllstartTv = null;

    allStartView.setOnClickListener(null);
    allStartView = null;
  }
}
