/*
 * ButterKnife binding for BindPhoneConflictFragment that looks up three required views (the
 * conflict guide, the change-phone button and the cancel button) and forwards their debounced
 * clicks to the fragment's onClick. It implements Unbinder directly with no base binding, so
 * unbind only has to detach these three listeners and drop the references.
 */
package com.gh.gamecenter.security;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public final class BindPhoneConflictFragment_ViewBinding implements Unbinder {
  private BindPhoneConflictFragment target;

  private View viewBindPhoneConflictGuide;

  private View viewChangePhoneBtn;

  private View viewBindPhoneCancelBtn;

  @UiThread
  public BindPhoneConflictFragment_ViewBinding(final BindPhoneConflictFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming onClick if the layout lacks this id, so
    // a renamed id fails at bind time rather than on click.
    view = Utils.findRequiredView(source, R.id.bind_phone_conflict_guide, "method 'onClick'");
    viewBindPhoneConflictGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_phone_btn, "method 'onClick'");
    viewChangePhoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_phone_cancel_btn, "method 'onClick'");
    viewBindPhoneCancelBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a repeated unbind throw instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBindPhoneConflictGuide.setOnClickListener(null);
    viewBindPhoneConflictGuide = null;
    viewChangePhoneBtn.setOnClickListener(null);
    viewChangePhoneBtn = null;
    viewBindPhoneCancelBtn.setOnClickListener(null);
    viewBindPhoneCancelBtn = null;
  }
}
