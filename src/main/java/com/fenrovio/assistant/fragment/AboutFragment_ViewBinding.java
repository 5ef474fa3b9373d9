/*
 * Connects AboutFragment's fields and handlers to the views of its inflated layout in the
 * ButterKnife style: the constructor looks up each view by id, stores it in the fragment, and
 * attaches listeners that forward to the fragment's methods. Each view that gets a listener is
 * also kept in a private field so unbind can detach it later. unbind undoes all of this and may be
 * called only once.
 */
package com.fenrovio.assistant.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * These fields exist only so unbind can remove the listener on each view; the fragment's own
   * fields are cleared separately.
   */
  private View viewSettingUpdate;

  private View viewVersionName;

  private View viewUserProtocol;

  private View viewPrivacyPolicy;

  private View viewJumpDouyin;

  private View viewAboutBottom;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    // The findRequired helpers throw when the id is absent from the layout or the view has another
    // type, naming the field in the message, so a layout change fails at bind time.
    target.mAboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version_tv, "field 'mAboutVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.setting_rl_update, "field 'mAboutUpdateRl' and method 'OnClick'");
    target.mAboutUpdateRl = Utils.castView(view, R.id.setting_rl_update, "field 'mAboutUpdateRl'", RelativeLayout.class);
    viewSettingUpdate = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a fast double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mAboutPb = Utils.findRequiredViewAsType(source, R.id.about_version_pb, "field 'mAboutPb'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.about_tv_version, "field 'mVersionName' and method 'onVersionLongClick'");
    target.mVersionName = Utils.castView(view, R.id.about_tv_version, "field 'mVersionName'", TextView.class);
    viewVersionName = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler's return value is passed through. Because onVersionLongClick returns false, the
        // long-click is not consumed here.
        return target.onVersionLongClick(p0);
      }
    });
    // The icon is bound without a listener; AboutFragment sets its long press in onCreate.
    target.mIcon = Utils.findRequiredView(source, R.id.about_gh_icon, "field 'mIcon'");
    target.mCopyRightTv = Utils.findRequiredViewAsType(source, R.id.copyright_tv, "field 'mCopyRightTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_user_protocol, "method 'OnClick'");
    viewUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "method 'OnClick'");
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_jump_douyin, "method 'OnClick'");
    viewJumpDouyin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_bottom, "method 'onLongClick'");
    viewAboutBottom = view;
    // onLongClick returns nothing, so this listener always reports the long press as consumed,
    // unlike the version row above.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onLongClick(p0);
        return true;
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches every listener set in the constructor so the
   * views stop referencing the fragment; nulling target first makes a second call throw
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAboutVersion = null;
    target.mAboutUpdateRl = null;
    target.mAboutPb = null;
    target.mVersionName = null;
    target.mIcon = null;
    target.mCopyRightTv = null;

    viewSettingUpdate.setOnClickListener(null);
    viewSettingUpdate = null;
    viewVersionName.setOnLongClickListener(null);
    viewVersionName = null;
    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewJumpDouyin.setOnClickListener(null);
    viewJumpDouyin = null;
    viewAboutBottom.setOnLongClickListener(null);
    viewAboutBottom = null;
  }
}
