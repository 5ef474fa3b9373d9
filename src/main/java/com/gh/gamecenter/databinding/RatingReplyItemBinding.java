/*
 * Declares the views of rating_reply_item and its RatingReplyEntity variable. A generated subclass
 * finds the views, passes them to the constructor, which keeps them in public final fields, and
 * implements setReply. The static bind methods attach a binding to a view already inflated from
 * that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A reply under a rating comment: author avatar and name, the "reply to" target, content, time and like count. Its variable is the reply. (No user in the tree yet.)
 */
public abstract class RatingReplyItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView likeCount;
    @NonNull
    public final android.widget.ImageView moreIv;
    @NonNull
    public final android.widget.TextView replyTarget;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final com.gh.common.view.AvatarBorderView userIcon;
    @NonNull
    public final android.widget.TextView userName;

    /**
     * Holds the last reply passed to setReply and stays null until one is set; getReply returns
     * it.
     */
    @Nullable
    protected com.gh.gamecenter.entity.RatingReplyEntity mReply;

    protected RatingReplyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView content
        , android.widget.TextView likeCount
        , android.widget.ImageView moreIv
        , android.widget.TextView replyTarget
        , android.widget.TextView time
        , com.gh.common.view.AvatarBorderView userIcon
        , android.widget.TextView userName) {
        // _localFieldCount is the number of observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.likeCount = likeCount;
        this.moreIv = moreIv;
        this.replyTarget = replyTarget;
        this.time = time;
        this.userIcon = userIcon;
        this.userName = userName;
    }

    public abstract void setReply(@Nullable com.gh.gamecenter.entity.RatingReplyEntity reply);

    @Nullable
    public com.gh.gamecenter.entity.RatingReplyEntity getReply() {
        return mReply;
    }

    public static RatingReplyItemBinding bind(@NonNull View view) {
        // Uses the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RatingReplyItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library check that the view comes from rating_reply_item, so the
        // cast holds only for that layout.
        return (RatingReplyItemBinding) bind(component, view, R.layout.rating_reply_item);
    }
}
