/*
 * Declares the game icon, name and follow icon views plus a ForumEntity variable for the
 * forum_my_follow data-bound layout. setEntity is abstract and left to a subclass, and the static
 * bind methods attach an existing view to an instance of this type.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.common.view.GameIconView;
import com.gh.gamecenter.entity.ForumEntity;
import com.steam.app.R;

public abstract class ForumMyFollowBinding extends ViewDataBinding {
    public final GameIconView gameIcon;

    public final TextView nameText;

    public final ImageView followIcon;

    /**
     * Protected so that a subclass's setEntity can store it; getEntity returns it as stored.
     */
    protected ForumEntity entity;

    protected ForumMyFollowBinding(Object _bindingComponent, View _root,
            int _localFieldCount, GameIconView gameIcon, TextView nameText,
            ImageView followIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameIcon = gameIcon;
        this.nameText = nameText;
        this.followIcon = followIcon;
    }

    public abstract void setEntity(ForumEntity entity);

    /** The value last passed to the setter, or null. */
    public ForumEntity getEntity() {
        return entity;
    }

    /**
     * Delegates using the default binding component held by DataBindingUtil.
     */
    public static ForumMyFollowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ForumMyFollowBinding bind(View view, Object component) {
        // Binds view as the forum_my_follow layout and casts the result to this type.
        return (ForumMyFollowBinding)bind(component, view, R.layout.forum_my_follow);
    }
}
