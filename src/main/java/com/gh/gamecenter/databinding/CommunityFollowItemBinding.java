/*
 * Declares the view references and the history-entity variable for one activity row in the
 * followed-users feed. The generated subclass passes in each view once, after mapBindings has
 * found it, so every field stays fixed for the binding's life. setHistoryEntity is left abstract
 * for the subclass, which stores the entity in mHistoryEntity, marks it dirty and requests a
 * rebind; getHistoryEntity returns that field. The static bind methods attach a binding to a view
 * inflated from community_follow_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * An activity of a followed user in the Q&A follow feed: who did what, then the content card with its counts.
 */
public abstract class CommunityFollowItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView brief;
    @NonNull
    public final android.widget.TextView commentCount;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout contentContainer;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView image;
    @NonNull
    public final android.widget.ImageView playIcon;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdvUserBadge;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.TextView userCommand;
    @NonNull
    public final android.widget.TextView userDesc;
    @NonNull
    public final com.gh.common.view.AvatarBorderView userIcon;
    @NonNull
    public final android.widget.TextView userName;
    @NonNull
    public final android.widget.TextView videoInfo;
    @NonNull
    public final android.widget.TextView voteCount;

    /**
     * Only the subclass setter writes this field, and executeBindings reads it; null makes every
     * bound text null.
     */
    @Nullable
    protected com.gh.gamecenter.entity.PersonalHistoryEntity mHistoryEntity;

    /**
     * Parameters follow the field names in alphabetical order, not layout position, and the
     * subclass maps its binding slots onto them.
     */
    protected CommunityFollowItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView brief
        , android.widget.TextView commentCount
        , androidx.constraintlayout.widget.ConstraintLayout contentContainer
        , com.facebook.drawee.view.SimpleDraweeView image
        , android.widget.ImageView playIcon
        , com.facebook.drawee.view.SimpleDraweeView sdvUserBadge
        , android.widget.TextView time
        , android.widget.TextView title
        , android.widget.TextView userCommand
        , android.widget.TextView userDesc
        , com.gh.common.view.AvatarBorderView userIcon
        , android.widget.TextView userName
        , android.widget.TextView videoInfo
        , android.widget.TextView voteCount) {
        // Forwards the count of observable local fields; the subclass passes 0, so no field
        // changes are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.brief = brief;
        this.commentCount = commentCount;
        this.contentContainer = contentContainer;
        this.image = image;
        this.playIcon = playIcon;
        this.sdvUserBadge = sdvUserBadge;
        this.time = time;
        this.title = title;
        this.userCommand = userCommand;
        this.userDesc = userDesc;
        this.userIcon = userIcon;
        this.userName = userName;
        this.videoInfo = videoInfo;
        this.voteCount = voteCount;
    }

    public abstract void setHistoryEntity(@Nullable com.gh.gamecenter.entity.PersonalHistoryEntity historyEntity);

    @Nullable
    public com.gh.gamecenter.entity.PersonalHistoryEntity getHistoryEntity() {
        return mHistoryEntity;
    }

    /**
     * Uses the app-wide default DataBindingComponent, which may be null when none has been set.
     */
    public static CommunityFollowItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunityFollowItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the binding class, so the cast fits views inflated from
        // community_follow_item.
        return (CommunityFollowItemBinding) bind(component, view, R.layout.community_follow_item);
    }
}
