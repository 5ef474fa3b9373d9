/*
 * Binds a PersonalFragment to its inflated layout. The constructor assigns twenty views to the
 * fragment's fields and attaches a debouncing click listener to twelve views, each passing the
 * clicked view to the fragment's single onViewClicked. Nine of the clickable views are also
 * fragment fields, and three are held only here. unbind nulls all twenty fields, then detaches and
 * drops all twelve listeners, and throws if called again.
 */
package com.gh.gamecenter.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.AvatarBorderView;
import com.google.android.material.appbar.AppBarLayout;
import com.steam.app.R;

public class PersonalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; its null value is what makes a second
   * unbind throw.
   */
  private PersonalFragment target;

  /**
   * Each private View field below holds a clickable view only so unbind can clear its listener;
   * none is read anywhere else in this class.
   */
  private View toolbar;

  private View personal_msg;

  private View personal_user_icon;

  private View personal_user_small_icon;

  private View personal_login;

  private View personal_home;

  private View personal_user_name;

  private View personal_user_name_small;

  private View personal_badge;

  private View collapsingToolbar;

  private View iv_arrow;

  private View personal_info;

  /**
   * Implements Unbinder directly with no base binding, so nothing is bound or cleared beyond what
   * this class does itself.
   */
  public PersonalFragment_ViewBinding(final PersonalFragment target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has the wrong type, so the layout must
    // contain all of these views.
    target.mListRefresh = Utils.findRequiredViewAsType(source, R.id.list_refresh, "field 'mListRefresh'", SwipeRefreshLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    View view;
    // For a view that is both a field and a click target, one findRequiredView result is cast for
    // the field, kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar' and method 'onViewClicked'");
    target.toolbar = Utils.castView(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    toolbar = view;
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so quick repeated
    // taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPersonalSign = Utils.findRequiredViewAsType(source, R.id.personal_sign, "field 'mPersonalSign'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.personal_msg, "field 'mPersonalMsg' and method 'onViewClicked'");
    target.mPersonalMsg = Utils.castView(view, R.id.personal_msg, "field 'mPersonalMsg'", ImageView.class);
    personal_msg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLoginMessageHint = Utils.findRequiredViewAsType(source, R.id.login_message_hint, "field 'mLoginMessageHint'", TextView.class);
    // The avatar is cast to AvatarBorderView and the small icon below to SimpleDraweeView; a
    // layout with other types at these ids makes the cast throw.
    view = Utils.findRequiredView(source, R.id.personal_user_icon, "field 'mUserIcon' and method 'onViewClicked'");
    target.mUserIcon = Utils.castView(view, R.id.personal_user_icon, "field 'mUserIcon'", AvatarBorderView.class);
    personal_user_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_small_icon, "field 'mUserIconSmall' and method 'onViewClicked'");
    target.mUserIconSmall = Utils.castView(view, R.id.personal_user_small_icon, "field 'mUserIconSmall'", SimpleDraweeView.class);
    personal_user_small_icon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_login, "field 'mPersonalLogin' and method 'onViewClicked'");
    // mPersonalLogin is stored as a plain View, so no cast is made.
    target.mPersonalLogin = view;
    personal_login = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_home, "field 'mPersonalHome' and method 'onViewClicked'");
    target.mPersonalHome = Utils.castView(view, R.id.personal_home, "field 'mPersonalHome'", TextView.class);
    personal_home = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_name, "field 'mPersonalUserName' and method 'onViewClicked'");
    target.mPersonalUserName = Utils.castView(view, R.id.personal_user_name, "field 'mPersonalUserName'", TextView.class);
    personal_user_name = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_user_name_small, "field 'mPersonalUserNameSmall' and method 'onViewClicked'");
    target.mPersonalUserNameSmall = Utils.castView(view, R.id.personal_user_name_small, "field 'mPersonalUserNameSmall'", TextView.class);
    personal_user_name_small = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The badge container is the clickable RelativeLayout; the text, icon and tips views bound
    // after it take no clicks.
    view = Utils.findRequiredView(source, R.id.personal_badge, "field 'mPersonalBadge' and method 'onViewClicked'");
    target.mPersonalBadge = Utils.castView(view, R.id.personal_badge, "field 'mPersonalBadge'", RelativeLayout.class);
    personal_badge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPersonalBadgeTv = Utils.findRequiredViewAsType(source, R.id.personal_badge_tv, "field 'mPersonalBadgeTv'", TextView.class);
    target.mPersonalBadgeIcon = Utils.findRequiredViewAsType(source, R.id.personal_badge_icon, "field 'mPersonalBadgeIcon'", SimpleDraweeView.class);
    // mPersonalBadgeTips, personalNewFansTips and mPersonalBackgroundShadow are looked up without
    // a type, so the layout may use any View subclass for them.
    target.mPersonalBadgeTips = Utils.findRequiredView(source, R.id.personal_badge_tips, "field 'mPersonalBadgeTips'");
    // mFuncRecyclerView is only found and stored; no adapter or layout manager is set here.
    target.mFuncRecyclerView = Utils.findRequiredViewAsType(source, R.id.personal_func, "field 'mFuncRecyclerView'", RecyclerView.class);
    target.personalNewFansTips = Utils.findRequiredView(source, R.id.personal_new_fans_tips, "field 'personalNewFansTips'");
    target.mPersonalBackground = Utils.findRequiredViewAsType(source, R.id.personal_background, "field 'mPersonalBackground'", SimpleDraweeView.class);
    target.mPersonalBackgroundShadow = Utils.findRequiredView(source, R.id.personal_background_shadow, "field 'mPersonalBackgroundShadow'");
    // The last three click targets have no fragment field, so their description names only the
    // method, and the private fields here are the only references this class keeps to them.
    view = Utils.findRequiredView(source, R.id.collapsingToolbar, "method 'onViewClicked'");
    collapsingToolbar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_arrow, "method 'onViewClicked'");
    iv_arrow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_info, "method 'onViewClicked'");
    personal_info = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalFragment target = this.target;
    // A second unbind fails here because the first call nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners; every field assigned in the constructor is nulled here,
    // including the nine that share a view with a listener.
    target.mListRefresh = null;
    target.appbar = null;
    target.toolbar = null;
    target.mPersonalSign = null;
    target.mPersonalMsg = null;
    target.mLoginMessageHint = null;
    target.mUserIcon = null;
    target.mUserIconSmall = null;
    target.mPersonalLogin = null;
    target.mPersonalHome = null;
    target.mPersonalUserName = null;
    target.mPersonalUserNameSmall = null;
    target.mPersonalBadge = null;
    target.mPersonalBadgeTv = null;
    target.mPersonalBadgeIcon = null;
    target.mPersonalBadgeTips = null;
    target.mFuncRecyclerView = null;
    target.personalNewFansTips = null;
    target.mPersonalBackground = null;
    target.mPersonalBackgroundShadow = null;

    // Each listener is set to null before the reference is dropped, so the views stop calling
    // onViewClicked on this fragment even if they outlive the binding.
    toolbar.setOnClickListener(null);
    toolbar = null;
    personal_msg.setOnClickListener(null);
    personal_msg = null;
    personal_user_icon.setOnClickListener(null);
    personal_user_icon = null;
    personal_user_small_icon.setOnClickListener(null);
    personal_user_small_icon = null;
    personal_login.setOnClickListener(null);
    personal_login = null;
    personal_home.setOnClickListener(null);
    personal_home = null;
    personal_user_name.setOnClickListener(null);
    personal_user_name = null;
    personal_user_name_small.setOnClickListener(null);
    personal_user_name_small = null;
    personal_badge.setOnClickListener(null);
    personal_badge = null;
    collapsingToolbar.setOnClickListener(null);
    collapsingToolbar = null;
    iv_arrow.setOnClickListener(null);
    iv_arrow = null;
    personal_info.setOnClickListener(null);
    personal_info = null;
  }
}
