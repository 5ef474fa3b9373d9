/*
 * Exposes the five views of a home_amway_item root (game icon and name, comment text, user icon
 * and name) and the amway variable that drives all of them. setAmway in HomeAmwayItemBindingImpl
 * stores the AmwayCommentEntity and schedules a rebind. getAmway returns the last value stored,
 * null before any.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * An amway comment card of the home page: the game's icon and name, the comment and its author; amway is the comment shown.
 */
public abstract class HomeAmwayItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView commentContent;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView userIcon;
    @NonNull
    public final android.widget.TextView userName;

    /**
     * Written by setAmway and read only while bindings run, so the views reflect it after the next
     * pass.
     */
    @Nullable
    protected com.gh.gamecenter.entity.AmwayCommentEntity mAmway;

    protected HomeAmwayItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commentContent
        , com.facebook.drawee.view.SimpleDraweeView gameIcon
        , android.widget.TextView gameName
        , com.facebook.drawee.view.SimpleDraweeView userIcon
        , android.widget.TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentContent = commentContent;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.userIcon = userIcon;
        this.userName = userName;
    }

    /**
     * Implementations must assign mAmway before requesting the rebind, since executeBindings reads
     * the field and not the argument.
     */
    public abstract void setAmway(@Nullable com.gh.gamecenter.entity.AmwayCommentEntity amway);

    @Nullable
    public com.gh.gamecenter.entity.AmwayCommentEntity getAmway() {
        return mAmway;
    }

    public static HomeAmwayItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeAmwayItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a home_amway_item root; the result is cast to this type.
        return (HomeAmwayItemBinding) bind(component, view, R.layout.home_amway_item);
    }
}
