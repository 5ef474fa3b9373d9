/*
 * Holds the typed reference to the one text view of the custom column item layout, with static
 * bind helpers that attach an already inflated view to it; the concrete subclass supplies the
 * binding logic.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * An info tag of a custom column: one text line, which GameDetailCustomColumnAdapter fills with the tag icon and label.
 */
public abstract class GamedetailItemCustomColumnItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView contentTv;

    protected GamedetailItemCustomColumnItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView contentTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
    }

    /**
     * Uses the library's default component; the overload below looks up the binding by layout id
     * and casts it to this type.
     */
    public static GamedetailItemCustomColumnItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GamedetailItemCustomColumnItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GamedetailItemCustomColumnItemBinding) bind(component, view, R.layout.gamedetail_item_custom_column_item);
    }
}
