/*
 * Connects a settings screen's layout to its fragment. The constructor looks up views by id in the
 * inflated source view and stores twelve of them in the fragment's fields. It also attaches
 * debounced click listeners to sixteen views, and every one of them forwards to the fragment's
 * single onClick(View). The binding keeps its own references to those sixteen views so that unbind
 * can detach their listeners later. unbind can run only once, and a second call throws.
 */
package com.fenrovio.assistant.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;
import com.steam.app.R;

/**
 * Implements Unbinder so the owner can release every binding made in the constructor with one
 * unbind call.
 */
public class SettingsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets this to null, which also marks the binding
   * as cleared.
   */
  private SettingsFragment target;

  /**
   * These sixteen fields each hold a view that got a click listener. They are kept only so unbind
   * can remove that listener, and the fragment never sees them.
   */
  private View viewSettingLogoutRl;

  private View viewSettingRlSecurity;

  private View viewSettingCvFix;

  private View viewSettingRlAutoinstall;

  private View viewSettingRlCache;

  private View viewSettingRlTrafficVideo;

  private View viewSettingRlConcerngame;

  private View viewSettingRlAbout;

  private View viewSettingNetworkDiagnosis;

  private View viewSettingPrivacyPolicy;

  private View viewSettingUserProtocol;

  private View viewSettingGameSubmission;

  private View viewSettingUsageStats;

  private View viewSettingCleanPackage;

  private View viewSettingRlTraffic;

  private View viewSettingNotificationAuthority;

  /**
   * Every lookup is eager. A missing id or a view of the wrong class makes the call throw, and the
   * quoted description passed with it names the field or method that needed the view, so the error
   * points at the failing binding.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    this.target = target;

    View view;
    // The five switches are requested as SwitchButton, so the fragment's fields get that type
    // without a cast of their own.
    target.mSettingAutoinstallSb = Utils.findRequiredViewAsType(source, R.id.setting_sb_autoinstall, "field 'mSettingAutoinstallSb'", SwitchButton.class);
    target.mSettingConcerngameSb = Utils.findRequiredViewAsType(source, R.id.setting_sb_concerngame, "field 'mSettingConcerngameSb'", SwitchButton.class);
    target.mSettingUsageStatsSb = Utils.findRequiredViewAsType(source, R.id.setting_sb_usage_stats, "field 'mSettingUsageStatsSb'", SwitchButton.class);
    target.mSettingTrafficVideoSb = Utils.findRequiredViewAsType(source, R.id.setting_sb_traffic_video, "field 'mSettingTrafficVideoSb'", SwitchButton.class);
    target.mSettingTrafficSb = Utils.findRequiredViewAsType(source, R.id.setting_sb_traffic, "field 'mSettingTrafficSb'", SwitchButton.class);
    target.mSettingCacheTv = Utils.findRequiredViewAsType(source, R.id.setting_tv_cache, "field 'mSettingCacheTv'", TextView.class);
    target.mSettingLoginType = Utils.findRequiredViewAsType(source, R.id.setting_logout_tv, "field 'mSettingLoginType'", TextView.class);
    // The logout row is both a field and a click target. It is looked up once as a plain View,
    // cast to RelativeLayout for the field, and kept untyped for the listener.
    view = Utils.findRequiredView(source, R.id.setting_logout_rl, "field 'mSettingLoginRl' and method 'onClick'");
    target.mSettingLoginRl = Utils.castView(view, R.id.setting_logout_rl, "field 'mSettingLoginRl'", RelativeLayout.class);
    viewSettingLogoutRl = view;
    // Each listener only forwards the clicked view to target.onClick, so that one method has to
    // tell the rows apart by the view it receives. The debouncing base class swallows clicks that
    // arrive too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is the constructor's final parameter, captured by this inner class. It stays
        // reachable from the view until unbind removes the listener.
        target.onClick(p0);
      }
    });
    target.mVersionName = Utils.findRequiredViewAsType(source, R.id.setting_rl_about_version, "field 'mVersionName'", TextView.class);
    target.mNotificationAuthorityTv = Utils.findRequiredViewAsType(source, R.id.setting_notification_authority_tv, "field 'mNotificationAuthorityTv'", TextView.class);
    target.mNotificationAuthorityTipsTv = Utils.findRequiredViewAsType(source, R.id.setting_notification_authority_tips, "field 'mNotificationAuthorityTipsTv'", TextView.class);
    // No type is requested here, so the field gets the view as a plain View with no cast check.
    target.mPrivacyRedDotView = Utils.findRequiredView(source, R.id.privacy_red_dot, "field 'mPrivacyRedDotView'");
    // From here on the rows are click targets only. The fragment gets no field for them, and the
    // description string mentions just the method.
    view = Utils.findRequiredView(source, R.id.setting_rl_security, "method 'onClick'");
    viewSettingRlSecurity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_cv_fix, "method 'onClick'");
    viewSettingCvFix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_autoinstall, "method 'onClick'");
    viewSettingRlAutoinstall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_cache, "method 'onClick'");
    viewSettingRlCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_traffic_video, "method 'onClick'");
    viewSettingRlTrafficVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_concerngame, "method 'onClick'");
    viewSettingRlConcerngame = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_about, "method 'onClick'");
    viewSettingRlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_network_diagnosis, "method 'onClick'");
    viewSettingNetworkDiagnosis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_privacy_policy, "method 'onClick'");
    viewSettingPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_user_protocol, "method 'onClick'");
    viewSettingUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_game_submission, "method 'onClick'");
    viewSettingGameSubmission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_usage_stats, "method 'onClick'");
    viewSettingUsageStats = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_clean_package, "method 'onClick'");
    viewSettingCleanPackage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_traffic, "method 'onClick'");
    viewSettingRlTraffic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_notification_authority, "method 'onClick'");
    viewSettingNotificationAuthority = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Undoes the constructor in two passes: first the fragment's fields, then the listeners on the
   * stored views.
   */
  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the other steps, so the binding counts as released even if a later step
    // throws.
    this.target = null;

    // After this, any fragment code that reads these fields sees null, and the old views no longer
    // stay reachable through the fragment.
    target.mSettingAutoinstallSb = null;
    target.mSettingConcerngameSb = null;
    target.mSettingUsageStatsSb = null;
    target.mSettingTrafficVideoSb = null;
    target.mSettingTrafficSb = null;
    target.mSettingCacheTv = null;
    target.mSettingLoginType = null;
    target.mSettingLoginRl = null;
    target.mVersionName = null;
    target.mNotificationAuthorityTv = null;
    target.mNotificationAuthorityTipsTv = null;
    target.mPrivacyRedDotView = null;

    // Each listener captures the fragment, so removing it keeps a surviving view from holding the
    // fragment. The binding then drops its own reference as well.
    viewSettingLogoutRl.setOnClickListener(null);
    viewSettingLogoutRl = null;
    viewSettingRlSecurity.setOnClickListener(null);
    viewSettingRlSecurity = null;
    viewSettingCvFix.setOnClickListener(null);
    viewSettingCvFix = null;
    viewSettingRlAutoinstall.setOnClickListener(null);
    viewSettingRlAutoinstall = null;
    viewSettingRlCache.setOnClickListener(null);
    viewSettingRlCache = null;
    viewSettingRlTrafficVideo.setOnClickListener(null);
    viewSettingRlTrafficVideo = null;
    viewSettingRlConcerngame.setOnClickListener(null);
    viewSettingRlConcerngame = null;
    viewSettingRlAbout.setOnClickListener(null);
    viewSettingRlAbout = null;
    viewSettingNetworkDiagnosis.setOnClickListener(null);
    viewSettingNetworkDiagnosis = null;
    viewSettingPrivacyPolicy.setOnClickListener(null);
    viewSettingPrivacyPolicy = null;
    viewSettingUserProtocol.setOnClickListener(null);
    viewSettingUserProtocol = null;
    viewSettingGameSubmission.setOnClickListener(null);
    viewSettingGameSubmission = null;
    viewSettingUsageStats.setOnClickListener(null);
    viewSettingUsageStats = null;
    viewSettingCleanPackage.setOnClickListener(null);
    viewSettingCleanPackage = null;
    viewSettingRlTraffic.setOnClickListener(null);
    viewSettingRlTraffic = null;
    viewSettingNotificationAuthority.setOnClickListener(null);
    viewSettingNotificationAuthority = null;
  }
}
