/*
 * Wraps a divider row whose only exposed view is its ConstraintLayout root, and attaches this
 * binding type to a view inflated from item_blank_divider.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A blank divider row; its root is the only view and it has no variables.
 */
public abstract class ItemBlankDividerBinding extends ViewDataBinding {
    /**
     * Public and final, so callers adjust the divider's size or color on this view directly; no
     * variable drives it.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootView;

    protected ItemBlankDividerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.ConstraintLayout rootView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
    }

    public static ItemBlankDividerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemBlankDividerBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from item_blank_divider.
        return (ItemBlankDividerBinding) bind(component, view, R.layout.item_blank_divider);
    }
}
