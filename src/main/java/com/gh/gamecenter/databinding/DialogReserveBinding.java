/*
 * Exposes the title, the game-list RecyclerView and the "more" link of the reserve dialog layout,
 * with no data variable. The caller fills the title, sets an adapter on the list and handles the
 * link. bind turns an inflated dialog_reserve view into this binding.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Tells the user that reserved games are out: a title, the games (up to four) and a link to see all.
 */
public abstract class DialogReserveBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView more;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView title;

    protected DialogReserveBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView more
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.more = more;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    public static DialogReserveBinding bind(@NonNull View view) {
        // Binds using DataBindingUtil's default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogReserveBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for dialog_reserve through ViewDataBinding's static bind and casts
        // it.
        return (DialogReserveBinding) bind(component, view, R.layout.dialog_reserve);
    }
}
