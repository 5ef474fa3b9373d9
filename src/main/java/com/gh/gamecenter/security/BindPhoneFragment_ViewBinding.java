/*
 * ButterKnife binding for BindPhoneFragment: it finds the skip, captcha and bind buttons, sends
 * their debounced clicks to the fragment's onClick, and keeps each view so unbind can clear its
 * listener. No fragment fields are assigned, so unbind only detaches listeners and drops
 * references.
 */
package com.gh.gamecenter.security;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public final class BindPhoneFragment_ViewBinding implements Unbinder {
    private BindPhoneFragment target;

    private View viewBindPhoneSkip;
    private View viewBindPhoneCaptcha;
    private View viewBindPhoneBtn;

    @UiThread
    public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
        // Kept only as the bound marker; the click listeners capture the constructor parameter,
        // not this field.
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.bind_phone_skip, "method 'onClick'");
        this.viewBindPhoneSkip = view;
        // Rapid repeat taps are debounced, which keeps a double tap on any of these buttons from
        // calling onClick twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_phone_captcha, "method 'onClick'");
        this.viewBindPhoneCaptcha = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bind_phone_btn, "method 'onClick'");
        this.viewBindPhoneBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    public void unbind() {
        // A second unbind throws because target is already null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        this.viewBindPhoneSkip.setOnClickListener(null);
        this.viewBindPhoneSkip = null;
        this.viewBindPhoneCaptcha.setOnClickListener(null);
        this.viewBindPhoneCaptcha = null;
        this.viewBindPhoneBtn.setOnClickListener(null);
        this.viewBindPhoneBtn = null;
    }
}
