/*
 * Holds typed references to a followed user's avatar, time and name views, plus the user variable.
 * The subclass implements setUser, getUser reads the stored field, and the static bind helpers
 * attach this type to a view inflated from item_ask_follow_more.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A row of the followed-users list in the Q&A follow page: avatar, name and the formatted time. Its variable is the user.
 */
public abstract class ItemAskFollowMoreBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    @NonNull
    public final android.widget.TextView timeView;
    @NonNull
    public final android.widget.TextView nameView;

    @Bindable
    protected com.gh.gamecenter.entity.UserEntity user;

    protected ItemAskFollowMoreBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.facebook.drawee.view.SimpleDraweeView avatarView
            , android.widget.TextView timeView
            , android.widget.TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.timeView = timeView;
        this.nameView = nameView;
    }

    /**
     * Abstract, so the subclass decides how the user's fields reach the three views.
     */
    public abstract void setUser(@Nullable com.gh.gamecenter.entity.UserEntity user);

    @Nullable
    public com.gh.gamecenter.entity.UserEntity getUser() {
        return user;
    }

    public static ItemAskFollowMoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAskFollowMoreBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_ask_follow_more.
        return (ItemAskFollowMoreBinding) bind(component, view, R.layout.item_ask_follow_more);
    }
}
