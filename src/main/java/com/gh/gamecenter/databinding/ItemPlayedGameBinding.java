/*
 * Exposes the icon, name and label list of item_played_game together with the game entity bound to
 * them, plus static helpers that attach the binding to an inflated view. The subclass implements
 * setGame to store the entity and schedule a rebind, after which all three views are refreshed
 * from it. getGame returns the value stored last.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A played game row (icon, name, tag labels) of the played-games list. Its variable is the game. (No user in the tree yet.)
 */
public abstract class ItemPlayedGameBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;
    @NonNull
    public final android.widget.LinearLayout labelList;

    /**
     * Null until setGame runs; read back on each binding pass.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity mGame;

    protected ItemPlayedGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName
        , android.widget.LinearLayout labelList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.labelList = labelList;
    }

    public abstract void setGame(@Nullable com.gh.gamecenter.entity.GameEntity game);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity getGame() {
        return mGame;
    }

    public static ItemPlayedGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemPlayedGameBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_played_game.
        return (ItemPlayedGameBinding) bind(component, view, R.layout.item_played_game);
    }
}
