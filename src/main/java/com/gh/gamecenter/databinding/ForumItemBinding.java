/*
 * Declares the follow button, forum icon and name views plus the ForumEntity variable for the
 * forum_item data-bound layout. ForumItemBindingImpl fills them from the entity, and the static
 * bind methods attach an existing view.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.common.view.GameIconView;
import com.gh.gamecenter.entity.ForumEntity;
import com.steam.app.R;

public abstract class ForumItemBinding extends ViewDataBinding {
    public final TextView followButton;

    public final GameIconView forumIcon;

    public final TextView nameText;

    /**
     * Written by the subclass's setEntity; when it is null, the row binds as not followed and with
     * no name.
     */
    protected ForumEntity entity;

    protected ForumItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView followButton, GameIconView forumIcon,
            TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.followButton = followButton;
        this.forumIcon = forumIcon;
        this.nameText = nameText;
    }

    public abstract void setEntity(ForumEntity entity);

    /** The value last passed to the setter, or null. */
    public ForumEntity getEntity() {
        return entity;
    }

    /**
     * Delegates using the default binding component held by DataBindingUtil.
     */
    public static ForumItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ForumItemBinding bind(View view, Object component) {
        // Binds view as the forum_item layout and casts the result to this type.
        return (ForumItemBinding)bind(component, view, R.layout.forum_item);
    }
}
