/*
 * Base type for the shared toolbar layout. It exposes the title TextView, the Toolbar and their
 * RelativeLayout container as final fields the subclass fills from mapped slots. Screens get an
 * instance through bind on the inflated or included view.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The app's toolbar: a container with the Toolbar and its centred title.
 */
public abstract class ReuseToolbarBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView normalTitle;
    @NonNull
    public final androidx.appcompat.widget.Toolbar normalToolbar;
    @NonNull
    public final android.widget.RelativeLayout normalToolbarContainer;

    /**
     * Parameters come in field order (title, toolbar, container), the reverse of their slots 2, 1,
     * 0.
     */
    protected ReuseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView normalTitle
        , androidx.appcompat.widget.Toolbar normalToolbar
        , android.widget.RelativeLayout normalToolbarContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.normalTitle = normalTitle;
        this.normalToolbar = normalToolbar;
        this.normalToolbarContainer = normalToolbarContainer;
    }

    public static ReuseToolbarBinding bind(@NonNull View view) {
        // Uses the default component, so only the view is passed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReuseToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing reuse_toolbar as the layout id makes the library build this binding type, which
        // is why the cast holds.
        return (ReuseToolbarBinding) bind(component, view, R.layout.reuse_toolbar);
    }
}
