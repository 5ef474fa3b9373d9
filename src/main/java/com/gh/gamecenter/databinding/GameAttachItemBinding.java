/*
 * Declares the icon, name, brief and download button of an attached game, plus the one variable
 * game. setGame is abstract so the implementation can mark the change and schedule a rebind.
 * getGame returns the last stored value, or null before any set. The static bind methods attach to
 * an already-inflated game_attach_item root.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The game attached under a slide or a card: icon, name, brief and the download button; game is the game shown.
 */
public abstract class GameAttachItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView downloadBtn;
    @NonNull
    public final android.widget.TextView gameBrief;
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;

    /**
     * Written by setGame and read when bindings run. Null leaves the name and brief text set to
     * null.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity mGame;

    protected GameAttachItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView downloadBtn
        , android.widget.TextView gameBrief
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadBtn = downloadBtn;
        this.gameBrief = gameBrief;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
    }

    /**
     * An implementation must store the value in mGame, because getGame reads only that field.
     */
    public abstract void setGame(@Nullable com.gh.gamecenter.entity.GameEntity game);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity getGame() {
        return mGame;
    }

    /**
     * Uses the default DataBindingComponent. The view must be the root of an inflated
     * game_attach_item layout.
     */
    public static GameAttachItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameAttachItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameAttachItemBinding) bind(component, view, R.layout.game_attach_item);
    }
}
