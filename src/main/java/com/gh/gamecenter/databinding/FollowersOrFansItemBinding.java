/*
 * Declares the typed view handles and the entity variable for the followers_or_fans_item
 * data-bound layout. FollowersOrFansItemBindingImpl supplies setEntity and fills the name,
 * introduction and count views from the entity. followButton, divider, userBadge and userIcon are
 * exposed here but are not bound from the entity.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.entity.FollowersOrFansEntity;
import com.steam.app.R;

public abstract class FollowersOrFansItemBinding extends ViewDataBinding {
    public final TextView answerText;

    public final RelativeLayout voteContainer;

    public final View divider;

    public final TextView followButton;

    public final SimpleDraweeView userBadge;

    public final AvatarBorderView userIcon;

    public final TextView introduceText;

    public final TextView nameText;

    public final TextView voteText;

    /**
     * Set only through setEntity; getEntity returns it as stored.
     */
    protected FollowersOrFansEntity entity;

    /**
     * The fields are assigned in the order the subclass passes its mapped views. Reordering these
     * parameters would silently swap views of the same type, such as the TextViews.
     */
    protected FollowersOrFansItemBinding(Object _bindingComponent,
            View _root, int _localFieldCount, TextView answerText, RelativeLayout voteContainer,
            View divider, TextView followButton, SimpleDraweeView userBadge,
            AvatarBorderView userIcon, TextView introduceText, TextView nameText,
            TextView voteText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerText = answerText;
        this.voteContainer = voteContainer;
        this.divider = divider;
        this.followButton = followButton;
        this.userBadge = userBadge;
        this.userIcon = userIcon;
        this.introduceText = introduceText;
        this.nameText = nameText;
        this.voteText = voteText;
    }

    public abstract void setEntity(FollowersOrFansEntity entity);

    /** The value last passed to the setter, or null. */
    public FollowersOrFansEntity getEntity() {
        return entity;
    }

    /**
     * Delegates using the default binding component held by DataBindingUtil.
     */
    public static FollowersOrFansItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FollowersOrFansItemBinding bind(View view,
            Object component) {
        // Binds view as the followers_or_fans_item layout and casts the result to this type.
        return (FollowersOrFansItemBinding)bind(component, view, R.layout.followers_or_fans_item);
    }
}
