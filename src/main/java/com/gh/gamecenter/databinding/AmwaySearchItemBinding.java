/*
 * Holds the views of amway_search_item and one GameEntity variable that supplies the icon and the
 * name. The concrete subclass stores the value given to setGameEntity and schedules a rebind.
 * commentBtn receives no data from the binding, so any behavior on it is set by the caller.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game found when searching for a game to recommend: icon, name and a comment button.
 */
public abstract class AmwaySearchItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView commentBtn;
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;

    /**
     * Last value passed to setGameEntity, possibly null; getGameEntity reads it back.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity mGameEntity;

    protected AmwaySearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commentBtn
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentBtn = commentBtn;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
    }

    public abstract void setGameEntity(@Nullable com.gh.gamecenter.entity.GameEntity gameEntity);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity getGameEntity() {
        return mGameEntity;
    }

    public static AmwaySearchItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AmwaySearchItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from amway_search_item.
        return (AmwaySearchItemBinding) bind(component, view, R.layout.amway_search_item);
    }
}
