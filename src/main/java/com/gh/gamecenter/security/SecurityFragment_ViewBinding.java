/*
 * ButterKnife binding for SecurityFragment that wires the bind-phone container and the contact
 * view to the fragment's onClick through debounced listeners. Unbind detaches both listeners,
 * drops the references, and may run only once.
 */
package com.gh.gamecenter.security;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public final class SecurityFragment_ViewBinding implements Unbinder {
    private SecurityFragment target;

    private View viewBindPhoneContainer;

    private View viewSecurityContact;

    @UiThread
    public SecurityFragment_ViewBinding(final SecurityFragment target, View source) {
        this.target = target;

        // A missing id throws IllegalStateException here, when the views are bound, rather than
        // later on click.
        View view = Utils.findRequiredView(source, R.id.bind_phone_container, "method 'onClick'");
        this.viewBindPhoneContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.security_contact, "method 'onClick'");
        this.viewSecurityContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target doubles as the bound flag: null means already unbound, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The listeners are removed because the anonymous listeners reference the fragment, and
        // the views would otherwise keep holding them.
        this.viewBindPhoneContainer.setOnClickListener(null);
        this.viewBindPhoneContainer = null;
        this.viewSecurityContact.setOnClickListener(null);
        this.viewSecurityContact = null;
    }
}
