/*
 * Abstract binding for a user search result row. It exposes eight views — follow controls, avatar,
 * auth and background images, fan count, name and remark — plus a FollowersOrFansEntity variable.
 * setUser is abstract, so the concrete binding decides how the user reaches the views. getUser
 * returns the protected mUser, which only a subclass can assign.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.gamecenter.entity.FollowersOrFansEntity;
import com.steam.app.R;

public abstract class UserSearchListItemBinding extends ViewDataBinding {
    public final TextView attentionTv;
    public final SimpleDraweeView userAvatar;
    public final SimpleDraweeView authIcon;
    public final SimpleDraweeView backgroundView;
    public final TextView followText;
    public final TextView fansCount;
    public final TextView userNameText;
    public final TextView userRemarkText;
    /**
     * Stays null until a subclass assigns it.
     */
    protected FollowersOrFansEntity mUser;
    /**
     * Views are assigned by position, so callers must pass them in exactly this order.
     */
    protected UserSearchListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView attentionTv, SimpleDraweeView userAvatar,
         SimpleDraweeView authIcon, SimpleDraweeView backgroundView, TextView followText,
         TextView fansCount, TextView userNameText, TextView userRemarkText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attentionTv = attentionTv;
        this.userAvatar = userAvatar;
        this.authIcon = authIcon;
        this.backgroundView = backgroundView;
        this.followText = followText;
        this.fansCount = fansCount;
        this.userNameText = userNameText;
        this.userRemarkText = userRemarkText;
    }
    public abstract void setUser(FollowersOrFansEntity user);

    public FollowersOrFansEntity getUser() {
        return mUser;
    }

    public static UserSearchListItemBinding bind(View view) {
        // Delegates to the deprecated overload, passing DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static UserSearchListItemBinding bind(View view, Object bindingComponent) {
        // Attaches a binding for the user_search_list_item layout to an inflated view and casts it
        // to this type.
        return (UserSearchListItemBinding) bind(bindingComponent, view, R.layout.user_search_list_item);
    }

}
