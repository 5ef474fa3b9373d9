/*
 * Wires the back and share views of the user-home layout to the fragment's onViewClicked handler,
 * and removes that wiring again in unbind. The constructor needs a layout that contains both ids,
 * because findRequiredView throws when a required view is missing. unbind may run only once for
 * each binding.
 */
package com.gh.gamecenter.personalhome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public final class UserHomeFragment_ViewBinding implements Unbinder {
    private UserHomeFragment target;

    /**
     * The fragment never gets this view; the binding keeps it only so unbind can detach the
     * listener.
     */
    private View backView;

    private View shareView;

    public UserHomeFragment_ViewBinding(final UserHomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive before the first one is
        // handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of passing silently, because the view fields it would
        // touch are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
