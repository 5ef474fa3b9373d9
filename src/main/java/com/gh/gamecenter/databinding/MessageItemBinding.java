/*
 * Holds typed references to every view of a message_item row, plus the message currently shown in
 * that row, so list code can reach each view without searching the tree. A concrete subclass
 * builds it from an inflated view tree and passes each view into the constructor. It also
 * implements setMessage, which stores the message and schedules the views to be refreshed. For a
 * row that is already inflated, bind(view) looks up the matching binding through the data binding
 * runtime, and getMessage returns the message held at that moment.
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
 * A row of the message list: sender avatar with verification badge, unread dot, name, the action text, time and content, and the original content it refers to (icon or video thumbnail and title). Its variable is the message.
 */
public abstract class MessageItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivVideoPlay;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView messageArticleIcon;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView messageAskIcon;
    @NonNull
    public final android.widget.TextView messageCommand;
    @NonNull
    public final com.gh.common.view.HighlightableTextView messageContent;
    @NonNull
    public final android.widget.RelativeLayout messageDataIconContainer;
    @NonNull
    public final android.widget.RelativeLayout messageIconContainer;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout messageItem;
    @NonNull
    public final android.widget.RelativeLayout messageOriginal;
    @NonNull
    public final android.widget.TextView messageOriginalTitle;
    @NonNull
    public final android.widget.TextView messageTime;
    @NonNull
    public final android.view.View unreadView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView authView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView iconView;
    @NonNull
    public final android.widget.TextView messageUserMore;
    @NonNull
    public final android.widget.TextView nameView;

    /**
     * Only setMessage in a subclass writes this field. The bindable mark gives the message a
     * property id that change notifications can use.
     */
    @Bindable
    protected com.gh.gamecenter.entity.MessageEntity mMessage;

    /**
     * Each view argument is kept unchanged in its final field. The observed-field count goes to
     * the superclass, which tracks that many observable fields for this binding.
     */
    protected MessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ImageView ivVideoPlay
            , com.facebook.drawee.view.SimpleDraweeView messageArticleIcon
            , com.facebook.drawee.view.SimpleDraweeView messageAskIcon
            , android.widget.TextView messageCommand
            , com.gh.common.view.HighlightableTextView messageContent
            , android.widget.RelativeLayout messageDataIconContainer
            , android.widget.RelativeLayout messageIconContainer
            , androidx.constraintlayout.widget.ConstraintLayout messageItem
            , android.widget.RelativeLayout messageOriginal
            , android.widget.TextView messageOriginalTitle
            , android.widget.TextView messageTime
            , android.view.View unreadView
            , com.facebook.drawee.view.SimpleDraweeView authView
            , com.facebook.drawee.view.SimpleDraweeView iconView
            , android.widget.TextView messageUserMore
            , android.widget.TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivVideoPlay = ivVideoPlay;
        this.messageArticleIcon = messageArticleIcon;
        this.messageAskIcon = messageAskIcon;
        this.messageCommand = messageCommand;
        this.messageContent = messageContent;
        this.messageDataIconContainer = messageDataIconContainer;
        this.messageIconContainer = messageIconContainer;
        this.messageItem = messageItem;
        this.messageOriginal = messageOriginal;
        this.messageOriginalTitle = messageOriginalTitle;
        this.messageTime = messageTime;
        this.unreadView = unreadView;
        this.authView = authView;
        this.iconView = iconView;
        this.messageUserMore = messageUserMore;
        this.nameView = nameView;
    }

    /**
     * An implementation stores the message, which may be null, and requests a rebind so the views
     * show its values on the next binding pass.
     */
    public abstract void setMessage(@Nullable com.gh.gamecenter.entity.MessageEntity message);

    /**
     * Returns the value last passed to setMessage, or null if setMessage has never been called.
     */
    @Nullable
    public com.gh.gamecenter.entity.MessageEntity getMessage() {
        return mMessage;
    }

    /**
     * Same as the two-argument form called with DataBindingUtil.getDefaultComponent() as the
     * component.
     */
    public static MessageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding for the view against the message_item layout and casts the result. The
     * cast only holds if the view was inflated from that layout.
     */
    @Deprecated
    public static MessageItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (MessageItemBinding) bind(component, view, R.layout.message_item);
    }
}
