/*
 * Base type for the no-connection placeholder layout. It exposes the root LinearLayout and its
 * TextView as final fields set once by the subclass constructor, and callers reach an instance
 * through bind.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The no-connection placeholder: a hint and a tap to retry.
 */
public abstract class ReuseNoConnectionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout reuseNoConnection;
    @NonNull
    public final android.widget.TextView reuseNoConnectionText;

    protected ReuseNoConnectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout reuseNoConnection
        , android.widget.TextView reuseNoConnectionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reuseNoConnection = reuseNoConnection;
        this.reuseNoConnectionText = reuseNoConnectionText;
    }

    public static ReuseNoConnectionBinding bind(@NonNull View view) {
        // Falls back to the default component, so callers pass only the inflated view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReuseNoConnectionBinding bind(@NonNull View view, @Nullable Object component) {
        // The reuse_no_connection layout id selects this binding class, which makes the downcast
        // of the result hold.
        return (ReuseNoConnectionBinding) bind(component, view, R.layout.reuse_no_connection);
    }
}
