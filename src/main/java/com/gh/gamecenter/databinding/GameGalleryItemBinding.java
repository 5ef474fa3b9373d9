/*
 * Holds a gallery card's image and name views and the GameEntity they show. The implementing class
 * writes both views from mGame during its binding pass. getGame returns the game last given to
 * setGame, which may be null. bind attaches this type to a view already inflated from
 * game_gallery_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A gallery card of a game: its picture with its name under it; game is the game shown.
 */
public abstract class GameGalleryItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView gameImage;
    @NonNull
    public final android.widget.TextView gameName;

    /**
     * Set through setGame, so the dirty bit and the rebind request come with each change; a direct
     * write would skip both.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity mGame;

    protected GameGalleryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView gameImage
        , android.widget.TextView gameName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameImage = gameImage;
        this.gameName = gameName;
    }

    /**
     * Takes effect on the next binding pass, not at return; passing null makes that pass clear the
     * image and the name.
     */
    public abstract void setGame(@Nullable com.gh.gamecenter.entity.GameEntity game);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity getGame() {
        return mGame;
    }

    /**
     * Uses DataBindingUtil's default component, which is null unless one was registered.
     */
    public static GameGalleryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameGalleryItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameGalleryItemBinding) bind(component, view, R.layout.game_gallery_item);
    }
}
