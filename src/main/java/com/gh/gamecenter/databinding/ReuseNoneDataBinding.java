/*
 * Base type for the empty-list placeholder layout. It exposes the ImageView, the root LinearLayout
 * and the hint TextView as final fields set once by the subclass, and bind returns an instance for
 * an inflated view.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The empty-list placeholder with its hint text.
 */
public abstract class ReuseNoneDataBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView reuseNoData;
    @NonNull
    public final android.widget.LinearLayout reuseNoneData;
    @NonNull
    public final android.widget.TextView reuseTvNoneData;

    /**
     * Parameters follow field order (image, root, text), so the root arrives second even though it
     * is slot 0.
     */
    protected ReuseNoneDataBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView reuseNoData
        , android.widget.LinearLayout reuseNoneData
        , android.widget.TextView reuseTvNoneData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.reuseNoData = reuseNoData;
        this.reuseNoneData = reuseNoneData;
        this.reuseTvNoneData = reuseTvNoneData;
    }

    public static ReuseNoneDataBinding bind(@NonNull View view) {
        // Uses the default component, so callers need only the view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReuseNoneDataBinding bind(@NonNull View view, @Nullable Object component) {
        // The reuse_none_data layout id selects this binding type, so the cast of the result
        // holds.
        return (ReuseNoneDataBinding) bind(component, view, R.layout.reuse_none_data);
    }
}
