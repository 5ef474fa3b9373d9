/*
 * Holds the four TextViews of the overseas-confirmation layout. There is no data variable, so the
 * caller writes the texts and click handlers onto these fields itself. The static bind methods
 * turn an inflated dialog_oversea_confirmation view into this binding.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Asks for confirmation before downloading from an overseas address: a notice with cancel and confirm buttons.
 */
public abstract class DialogOverseaConfirmationBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView cancelBtn;
    @NonNull
    public final android.widget.TextView confirmBtn;
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView title;

    protected DialogOverseaConfirmationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView cancelBtn
        , android.widget.TextView confirmBtn
        , android.widget.TextView content
        , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.content = content;
        this.title = title;
    }

    public static DialogOverseaConfirmationBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's current default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogOverseaConfirmationBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding's static bind with this layout's id and casts the result.
        return (DialogOverseaConfirmationBinding) bind(component, view, R.layout.dialog_oversea_confirmation);
    }
}
