/*
 * Binds ApkCleanerFragment's fields to the views of its layout, throwing at bind time if an id is
 * missing or the view has the wrong type. Only the delete button and the empty-view button get
 * listeners, and both forward to the same onClick, which tells them apart by view id. Those two
 * views are also kept so unbind can remove their listeners.
 */
package com.fenrovio.assistant.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class ApkCleanerFragment_ViewBinding implements Unbinder {
  private ApkCleanerFragment target;

  private View viewDeleteBtn;

  private View viewNodataSkipBtn;

  public ApkCleanerFragment_ViewBinding(final ApkCleanerFragment target, View source) {
    this.target = target;

    target.mApkCount = Utils.findRequiredViewAsType(source, R.id.apk_count, "field 'mApkCount'", TextView.class);
    target.mApkRv = Utils.findRequiredViewAsType(source, R.id.apk_rv, "field 'mApkRv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'mApkDeleteBtn' and method 'onClick'");
    target.mApkDeleteBtn = Utils.castView(view, R.id.delete_btn, "field 'mApkDeleteBtn'", TextView.class);
    viewDeleteBtn = view;
    // Debounced, so a quick second tap on the delete button is dropped instead of starting a
    // second stop or delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mApkSelectAll = Utils.findRequiredViewAsType(source, R.id.select_game_all, "field 'mApkSelectAll'", CheckBox.class);
    target.mScanPb = Utils.findRequiredViewAsType(source, R.id.scan_pb, "field 'mScanPb'", ProgressBar.class);
    target.mNodataSkipTv = Utils.findRequiredViewAsType(source, R.id.reuse_nodata_skip_tv_hint, "field 'mNodataSkipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reuse_nodata_skip_tv_btn, "field 'mNodataSkipBtn' and method 'onClick'");
    target.mNodataSkipBtn = Utils.castView(view, R.id.reuse_nodata_skip_tv_btn, "field 'mNodataSkipBtn'", TextView.class);
    viewNodataSkipBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three containers are bound without listeners; the fragment switches between list and
    // empty view by changing their visibility.
    target.mNodataSkipLl = Utils.findRequiredView(source, R.id.reuse_nodata_skip, "field 'mNodataSkipLl'");
    target.mDeleteBottom = Utils.findRequiredView(source, R.id.delete_bottom, "field 'mDeleteBottom'");
    target.mInstallAllData = Utils.findRequiredView(source, R.id.select_game_installed_ll, "field 'mInstallAllData'");
  }

  /**
   * Throws if called again, then clears all ten view fields in the fragment and detaches both
   * click listeners so the views stop holding the fragment.
   */
  @Override
  public void unbind() {
    ApkCleanerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mApkCount = null;
    target.mApkRv = null;
    target.mApkDeleteBtn = null;
    target.mApkSelectAll = null;
    target.mScanPb = null;
    target.mNodataSkipTv = null;
    target.mNodataSkipBtn = null;
    target.mNodataSkipLl = null;
    target.mDeleteBottom = null;
    target.mInstallAllData = null;

    viewDeleteBtn.setOnClickListener(null);
    viewDeleteBtn = null;
    viewNodataSkipBtn.setOnClickListener(null);
    viewNodataSkipBtn = null;
  }
}
