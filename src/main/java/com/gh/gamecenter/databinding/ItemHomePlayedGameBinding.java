/*
 * Exposes the icon and name views of item_home_played_game and the game entity the subclass binds
 * to them. setEntity is abstract: the concrete binding stores the value and schedules a rebind.
 * getEntity returns the value stored last, or null before the first call.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game tile of the played-games strip on a user's home page: icon and name. Its variable is the game.
 */
public abstract class ItemHomePlayedGameBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;

    /**
     * Written only by the subclass's setEntity and read back during each binding pass.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity mEntity;

    protected ItemHomePlayedGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameIcon = gameIcon;
        this.gameName = gameName;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.GameEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity getEntity() {
        return mEntity;
    }

    public static ItemHomePlayedGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemHomePlayedGameBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_home_played_game.
        return (ItemHomePlayedGameBinding) bind(component, view, R.layout.item_home_played_game);
    }
}
