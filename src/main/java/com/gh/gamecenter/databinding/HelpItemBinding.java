/*
 * Gives code holding a help_item root typed access to its single TextView, content, and declares
 * no variable. The static bind methods find the binding for a view that is already inflated.
 * HelpItemBindingImpl supplies the view through the protected constructor.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A help entry: its title, which HelpContentAdapter fills.
 */
public abstract class HelpItemBinding extends ViewDataBinding {
    /**
     * Set once in the constructor and never reassigned; no binding of this layout writes its text.
     */
    @NonNull
    public final android.widget.TextView content;

    protected HelpItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    public static HelpItemBinding bind(@NonNull View view) {
        // Passes the default component, which is null when none has been set.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HelpItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of the help_item layout; the result is cast to this type.
        return (HelpItemBinding) bind(component, view, R.layout.help_item);
    }
}
