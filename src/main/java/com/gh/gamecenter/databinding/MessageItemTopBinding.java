/*
 * Holds typed references to the views of the message_item_top header and the unread entity it
 * displays. The header has three tiles, each a container with an icon and a name, laid out against
 * three guidelines. A subclass builds it from an inflated tree and implements setUnreadEntity to
 * store the entity and schedule a rebind. getUnreadEntity hands back whatever entity was stored
 * last.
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
 * The header of the message list: three tiles (votes, invitations, service messages), each with an icon, a name and an unread count. Its variable is the unread entity.
 */
public abstract class MessageItemTopBinding extends ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineInvite;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineService;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline guidelineVote;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout messageInvite;
    @NonNull
    public final android.widget.ImageView messageInviteIcon;
    @NonNull
    public final android.widget.TextView messageInviteName;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout messageService;
    @NonNull
    public final android.widget.ImageView messageServiceIcon;
    @NonNull
    public final android.widget.TextView messageServiceName;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout messageVote;
    @NonNull
    public final android.widget.ImageView messageVoteIcon;
    @NonNull
    public final android.widget.TextView messageVoteName;

    /**
     * Only setUnreadEntity in a subclass writes this field. The bindable mark gives the entity a
     * property id for change notifications.
     */
    @Bindable
    protected com.gh.gamecenter.entity.MessageUnreadEntity mUnreadEntity;

    /**
     * Views are assigned one-to-one from the arguments; the superclass keeps the observed-field
     * count. The three guidelines are kept as fields along with the tiles, so code can reach them
     * to adjust the layout.
     */
    protected MessageItemTopBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.constraintlayout.widget.Guideline guidelineInvite
            , androidx.constraintlayout.widget.Guideline guidelineService
            , androidx.constraintlayout.widget.Guideline guidelineVote
            , androidx.constraintlayout.widget.ConstraintLayout messageInvite
            , android.widget.ImageView messageInviteIcon
            , android.widget.TextView messageInviteName
            , androidx.constraintlayout.widget.ConstraintLayout messageService
            , android.widget.ImageView messageServiceIcon
            , android.widget.TextView messageServiceName
            , androidx.constraintlayout.widget.ConstraintLayout messageVote
            , android.widget.ImageView messageVoteIcon
            , android.widget.TextView messageVoteName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineInvite = guidelineInvite;
        this.guidelineService = guidelineService;
        this.guidelineVote = guidelineVote;
        this.messageInvite = messageInvite;
        this.messageInviteIcon = messageInviteIcon;
        this.messageInviteName = messageInviteName;
        this.messageService = messageService;
        this.messageServiceIcon = messageServiceIcon;
        this.messageServiceName = messageServiceName;
        this.messageVote = messageVote;
        this.messageVoteIcon = messageVoteIcon;
        this.messageVoteName = messageVoteName;
    }

    /**
     * Implementations accept null and schedule the views to refresh on the next binding pass
     * instead of updating them right away.
     */
    public abstract void setUnreadEntity(@Nullable com.gh.gamecenter.entity.MessageUnreadEntity unreadEntity);

    /**
     * Returns the entity last passed to setUnreadEntity, or null if none has been set.
     */
    @Nullable
    public com.gh.gamecenter.entity.MessageUnreadEntity getUnreadEntity() {
        return mUnreadEntity;
    }

    /**
     * Uses the default binding component that DataBindingUtil holds.
     */
    public static MessageItemTopBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding against the message_item_top layout and casts it. A view inflated from
     * any other layout fails the cast.
     */
    @Deprecated
    public static MessageItemTopBinding bind(@NonNull View view, @Nullable Object component) {
        return (MessageItemTopBinding) bind(component, view, R.layout.message_item_top);
    }
}
