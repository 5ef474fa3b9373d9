/*
 * Gives typed access, through the divider field, to the single view of a home_divider_item layout,
 * which is the layout's root itself. No variable is declared. The static bind methods find the
 * binding for a view that is already inflated.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A gap between home blocks; HomeDividerViewHolder sets its height.
 */
public abstract class HomeDividerItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;

    protected HomeDividerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
    }

    public static HomeDividerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeDividerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a home_divider_item root; the result is cast to this type.
        return (HomeDividerItemBinding) bind(component, view, R.layout.home_divider_item);
    }
}
