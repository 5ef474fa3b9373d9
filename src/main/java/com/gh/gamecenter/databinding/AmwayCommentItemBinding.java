/*
 * Holds the views of amway_comment_item and the single data variable that fills them, an
 * AmwayCommentEntity. Callers pass the entity through setEntity, which the concrete subclass
 * implements to store it and schedule a rebind. The rebind then writes the game, user and comment
 * values into the views. getEntity only returns what was last set.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A comment on the recommendation (amway) wall: the game with its score, then the commenter and the comment.
 */
public abstract class AmwayCommentItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView commentContent;
    @NonNull
    public final android.widget.TextView commentTime;
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;
    @NonNull
    public final android.widget.TextView gameScore;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView userIcon;
    @NonNull
    public final android.widget.TextView userName;

    /**
     * Last entity passed to setEntity. It is null until one is set or after null is passed; in
     * that case the text views are emptied on the next rebind.
     */
    @Nullable
    protected com.gh.gamecenter.entity.AmwayCommentEntity mEntity;

    protected AmwayCommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commentContent
        , android.widget.TextView commentTime
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName
        , android.widget.TextView gameScore
        , com.facebook.drawee.view.SimpleDraweeView userIcon
        , android.widget.TextView userName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentContent = commentContent;
        this.commentTime = commentTime;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.gameScore = gameScore;
        this.userIcon = userIcon;
        this.userName = userName;
    }

    /**
     * Implementations store the value and request a rebind; the views change on the next binding
     * pass, not during this call.
     */
    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.AmwayCommentEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.AmwayCommentEntity getEntity() {
        return mEntity;
    }

    public static AmwayCommentItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AmwayCommentItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of amway_comment_item for the cast to hold.
        return (AmwayCommentItemBinding) bind(component, view, R.layout.amway_comment_item);
    }
}
