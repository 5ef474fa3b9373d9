/*
 * Holds typed references to the three views of item_forum_follow and to a ForumEntity value, and
 * leaves the work of filling them to a generated subclass. The static bind methods turn a view
 * that is already inflated into this binding through the data binding base class. setEntity is
 * abstract: the subclass stores the value in mEntity and schedules a rebind. getEntity only reads
 * back that stored field.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A tile of the followed-forums strip on the forum home: the forum icon, its name and the recommended marker. The adapter fills the views itself (the first tile is the fixed "more" tile), so the entity variable is only carried, not bound.
 */
public abstract class ItemForumFollowBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.common.view.GameIconView forumIcon;
    @NonNull
    public final android.widget.TextView forumName;
    @NonNull
    public final android.widget.ImageView forumRecommendIv;

    /**
     * The last value passed to setEntity. It is null until setEntity is first called, or after
     * null is passed.
     */
    @Nullable
    protected com.gh.gamecenter.entity.ForumEntity mEntity;

    protected ItemForumFollowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.common.view.GameIconView forumIcon
        , android.widget.TextView forumName
        , android.widget.ImageView forumRecommendIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.forumIcon = forumIcon;
        this.forumName = forumName;
        this.forumRecommendIv = forumRecommendIv;
    }

    /**
     * The implementation stores the value, sets dirty bit 0x1 and requests a rebind.
     */
    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.ForumEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.ForumEntity getEntity() {
        return mEntity;
    }

    /**
     * Uses the default binding component that DataBindingUtil holds for the whole app.
     */
    public static ItemForumFollowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The base class resolves the binding from the layout id. The cast holds only when view was
     * inflated from item_forum_follow.
     */
    @Deprecated
    public static ItemForumFollowBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemForumFollowBinding) bind(component, view, R.layout.item_forum_follow);
    }
}
