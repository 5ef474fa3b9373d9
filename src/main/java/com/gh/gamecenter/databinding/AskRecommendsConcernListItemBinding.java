/*
 * Abstract binding for ask_recommends_concern_list_item that holds the four bound views as final
 * fields, plus the current SuggestedFollowEntity. A subclass fills the fields through the
 * protected constructor and implements setEntity. The static bind methods attach to an already
 * inflated view and cast the result to this type.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A user suggested for following: avatar with auth badge, name and a follow button.
 */
public abstract class AskRecommendsConcernListItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView authIcon;
    @NonNull
    public final android.widget.TextView followBtn;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView userIcon;
    @NonNull
    public final android.widget.TextView userName;

    /**
     * Written only by the setEntity implementation. getEntity returns it as is, so it is null
     * until an entity is set.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.SuggestedFollowEntity mEntity;

    protected AskRecommendsConcernListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView authIcon
        , android.widget.TextView followBtn
        , com.facebook.drawee.view.SimpleDraweeView userIcon
        , android.widget.TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authIcon = authIcon;
        this.followBtn = followBtn;
        this.userIcon = userIcon;
        this.userName = userName;
    }

    public abstract void setEntity(@Nullable com.gh.gamecenter.qa.entity.SuggestedFollowEntity entity);

    @Nullable
    public com.gh.gamecenter.qa.entity.SuggestedFollowEntity getEntity() {
        return mEntity;
    }

    public static AskRecommendsConcernListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AskRecommendsConcernListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id picks which binding class is built, so the cast holds only if view was
        // inflated from ask_recommends_concern_list_item.
        return (AskRecommendsConcernListItemBinding) bind(component, view, R.layout.ask_recommends_concern_list_item);
    }
}
