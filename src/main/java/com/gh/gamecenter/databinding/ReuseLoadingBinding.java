/*
 * Base type for the loading placeholder layout. It exposes the root LinearLayout and the
 * ProgressBar as final fields that the subclass constructor fills from the mapped views, and
 * callers get an instance through bind.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The loading placeholder: a spinner with a hint.
 */
public abstract class ReuseLoadingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout reuseLlLoading;
    @NonNull
    public final android.widget.ProgressBar reuseLoading;

    protected ReuseLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout reuseLlLoading
        , android.widget.ProgressBar reuseLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reuseLlLoading = reuseLlLoading;
        this.reuseLoading = reuseLoading;
    }

    public static ReuseLoadingBinding bind(@NonNull View view) {
        // Uses the app-wide default component, so most callers pass only the view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReuseLoadingBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing reuse_loading as the layout id picks this binding type, which is why the
        // returned ViewDataBinding can be cast.
        return (ReuseLoadingBinding) bind(component, view, R.layout.reuse_loading);
    }
}
