/*
 * Exposes the nested game_item binding of a followed-game row, and attaches this binding type to a
 * view inflated from item_followed_game.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A row of the followed / reserved games lists: the included game_item.
 */
public abstract class ItemFollowedGameBinding extends ViewDataBinding {
    /**
     * This is a nested binding, not a view; the game's views and variables are reached through it.
     */
    @NonNull
    public final com.gh.gamecenter.databinding.GameItemBinding gameItemIncluded;

    protected ItemFollowedGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.gamecenter.databinding.GameItemBinding gameItemIncluded) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameItemIncluded = gameItemIncluded;
    }

    public static ItemFollowedGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemFollowedGameBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_followed_game.
        return (ItemFollowedGameBinding) bind(component, view, R.layout.item_followed_game);
    }
}
