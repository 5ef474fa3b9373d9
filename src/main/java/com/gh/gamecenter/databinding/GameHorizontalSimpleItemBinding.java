/*
 * Holds the icon and name views of a compact horizontal game item and the GameEntity last bound to
 * them. A subclass supplies setGame and does the binding. The static bind methods attach a binding
 * to a view inflated from game_horizontal_simple_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game in a compact horizontal list: icon and name; game is the game shown.
 */
public abstract class GameHorizontalSimpleItemBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;

    /**
     * Set by the subclass's setGame and returned by getGame. It is null until a game is set.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity mGame;

    protected GameHorizontalSimpleItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameIcon = gameIcon;
        this.gameName = gameName;
    }

    public abstract void setGame(@Nullable com.gh.gamecenter.entity.GameEntity game);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity getGame() {
        return mGame;
    }

    public static GameHorizontalSimpleItemBinding bind(@NonNull View view) {
        // Passes the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameHorizontalSimpleItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class, so the cast holds only for a view inflated from
        // game_horizontal_simple_item.
        return (GameHorizontalSimpleItemBinding) bind(component, view, R.layout.game_horizontal_simple_item);
    }
}
