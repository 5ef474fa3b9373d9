/*
 * Holds the picture view of a game image card and the GameEntity last bound to it. A subclass
 * supplies setGame. The static bind methods attach a binding to a view inflated from
 * game_image_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game image card: the game's picture; game is the game shown.
 */
public abstract class GameImageItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView gameImage;

    /**
     * Set by the subclass's setGame and read by getGame. It is null until set.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity mGame;

    protected GameImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView gameImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameImage = gameImage;
    }

    public abstract void setGame(@Nullable com.gh.gamecenter.entity.GameEntity game);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity getGame() {
        return mGame;
    }

    public static GameImageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameImageItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks the binding class, so the cast holds only for a view inflated from
        // game_image_item.
        return (GameImageItemBinding) bind(component, view, R.layout.game_image_item);
    }
}
