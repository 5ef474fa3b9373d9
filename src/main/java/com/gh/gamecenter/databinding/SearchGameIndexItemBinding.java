/*
 * Gives typed access to the views of an inflated search_game_index_item: the constructor receives
 * the divider and the included row's own binding already found, and the static bind methods build
 * this binding for an existing view.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game row of the search suggestions: the included game_item and a divider above it.
 */
public abstract class SearchGameIndexItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final com.gh.gamecenter.databinding.GameItemBinding gameItemIncluded;

    protected SearchGameIndexItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View divider
            , com.gh.gamecenter.databinding.GameItemBinding gameItemIncluded) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.gameItemIncluded = gameItemIncluded;
    }

    public static SearchGameIndexItemBinding bind(@NonNull View view) {
        // Uses the process-wide default DataBindingComponent, which is null unless one was
        // registered.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchGameIndexItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks which generated binding is created, so the view must come from
        // search_game_index_item for the cast to hold.
        return (SearchGameIndexItemBinding) bind(component, view, R.layout.search_game_index_item);
    }
}
