/*
 * Holds the four views of a horizontal game item and the GameEntity last bound to them. A subclass
 * supplies setGame and does the binding. The static bind methods attach a binding to a view that
 * was already inflated from game_horizontal_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game in a horizontal list: icon, name, rating and the download button; game is the game shown.
 */
public abstract class GameHorizontalItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView downloadBtn;
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;
    @NonNull
    public final android.widget.TextView gameRating;

    @Nullable
    protected com.gh.gamecenter.entity.GameEntity mGame;

    protected GameHorizontalItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView downloadBtn
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName
        , android.widget.TextView gameRating) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadBtn = downloadBtn;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.gameRating = gameRating;
    }

    public abstract void setGame(@Nullable com.gh.gamecenter.entity.GameEntity game);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity getGame() {
        return mGame;
    }

    public static GameHorizontalItemBinding bind(@NonNull View view) {
        // Passes the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameHorizontalItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells data binding which binding class to build, so the cast holds only
        // for a view inflated from game_horizontal_item.
        return (GameHorizontalItemBinding) bind(component, view, R.layout.game_horizontal_item);
    }
}
