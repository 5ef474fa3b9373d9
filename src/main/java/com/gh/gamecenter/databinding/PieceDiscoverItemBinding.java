/*
 * Exposes the five views of piece_discover_item as final fields, filled when a subclass calls the
 * protected constructor. Callers get an instance from bind, which resolves the layout through
 * DataBindingUtil. The layout declares no variables, so icon, texts and the red dot are set on the
 * views directly.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * An entry of the discover page: icon, title, description, red dot and arrow. (No user in the tree yet.)
 */
public abstract class PieceDiscoverItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView arrowIv;
    @NonNull
    public final android.widget.TextView descTv;
    @NonNull
    public final android.widget.ImageView iconIv;
    @NonNull
    public final android.view.View redDot;
    @NonNull
    public final android.widget.TextView titleTv;

    /**
     * Parameters come in field-name order; the subclass supplies each one from the slot its id
     * maps to.
     */
    protected PieceDiscoverItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView arrowIv
        , android.widget.TextView descTv
        , android.widget.ImageView iconIv
        , android.view.View redDot
        , android.widget.TextView titleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIv = arrowIv;
        this.descTv = descTv;
        this.iconIv = iconIv;
        this.redDot = redDot;
        this.titleTv = titleTv;
    }

    public static PieceDiscoverItemBinding bind(@NonNull View view) {
        // Delegates with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PieceDiscoverItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (PieceDiscoverItemBinding) bind(component, view, R.layout.piece_discover_item);
    }
}
