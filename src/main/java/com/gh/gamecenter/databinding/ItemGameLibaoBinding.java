/*
 * Holds typed references to the five views of the item_game_libao layout so callers can reach them
 * without looking them up by id. It also offers static helpers that attach a binding to an already
 * inflated view. The concrete subclass hands the view objects to the protected constructor. No
 * bindable variable is declared, so whoever holds the binding fills these views directly.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A gift-pack row on the game detail page: name, content, remaining percentage with a progress bar, and the action button.
 */
public abstract class ItemGameLibaoBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor and never reassigned; the subclass passes the view found at
     * its mapped slot.
     */
    @NonNull
    public final android.widget.TextView contentTv;
    @NonNull
    public final android.widget.TextView libaoBtn;
    @NonNull
    public final android.widget.TextView libaoNameTv;
    @NonNull
    public final android.widget.ProgressBar libaoSchedulePb;
    @NonNull
    public final android.widget.TextView remainingTv;

    protected ItemGameLibaoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView contentTv
        , android.widget.TextView libaoBtn
        , android.widget.TextView libaoNameTv
        , android.widget.ProgressBar libaoSchedulePb
        , android.widget.TextView remainingTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentTv = contentTv;
        this.libaoBtn = libaoBtn;
        this.libaoNameTv = libaoNameTv;
        this.libaoSchedulePb = libaoSchedulePb;
        this.remainingTv = remainingTv;
    }

    /**
     * Uses the default binding component; this is the same as calling the two-argument form with
     * that component.
     */
    public static ItemGameLibaoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameLibaoBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding to build for the view; the cast assumes
        // the view was inflated from item_game_libao.
        return (ItemGameLibaoBinding) bind(component, view, R.layout.item_game_libao);
    }
}
