/*
 * Abstract binding for a comment item that holds final references to eighteen views of the
 * stairs_comment_item layout. These cover the author's avatar, name, badge and time row, the like
 * button and count, the comment text, and a reply container with a RecyclerView and an expand-more
 * row. It binds no variables, so callers fill the item through these fields directly. The static
 * bind methods attach it to an already inflated view for that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.AvatarBorderView;
import com.steam.app.R;

/**
 * Every view field is final and set once in the constructor, so a binding always refers to the
 * same view instances.
 */
public abstract class StairsCommentItemBinding extends ViewDataBinding {
    public final LinearLayout commandContainer;
    public final TextView commentAuthor;
    public final RelativeLayout commentContainer;
    public final TextView commentContent;
    public final ImageView commentLike;
    public final LinearLayout commentLikeContainer;
    public final TextView commentLikeCount;
    public final TextView commentTime;
    public final AvatarBorderView commentUserIcon;
    public final TextView commentUserName;
    public final RelativeLayout commentUsernameAndTime;
    public final ImageView expandMoreIv;
    public final LinearLayout expandMoreLl;
    public final TextView expandMoreTv;
    public final LinearLayout replyContainer;
    public final SimpleDraweeView sdvUserBadge;
    public final RecyclerView stairsRv;
    public final ConstraintLayout userInfoCl;
    /**
     * Views are assigned by position, so callers must pass them in exactly this parameter order or
     * fields will point at the wrong views.
     */
    protected StairsCommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout commandContainer, TextView commentAuthor, RelativeLayout commentContainer
        , TextView commentContent, ImageView commentLike, LinearLayout commentLikeContainer
        , TextView commentLikeCount, TextView commentTime, AvatarBorderView commentUserIcon
        , TextView commentUserName, RelativeLayout commentUsernameAndTime, ImageView expandMoreIv
        , LinearLayout expandMoreLl, TextView expandMoreTv, LinearLayout replyContainer
        , SimpleDraweeView sdvUserBadge, RecyclerView stairsRv, ConstraintLayout userInfoCl
    ) {
        // _localFieldCount sizes ViewDataBinding's table of observed fields; the concrete comment
        // binding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.commandContainer = commandContainer;
        this.commentAuthor = commentAuthor;
        this.commentContainer = commentContainer;
        this.commentContent = commentContent;
        this.commentLike = commentLike;
        this.commentLikeContainer = commentLikeContainer;
        this.commentLikeCount = commentLikeCount;
        this.commentTime = commentTime;
        this.commentUserIcon = commentUserIcon;
        this.commentUserName = commentUserName;
        this.commentUsernameAndTime = commentUsernameAndTime;
        this.expandMoreIv = expandMoreIv;
        this.expandMoreLl = expandMoreLl;
        this.expandMoreTv = expandMoreTv;
        this.replyContainer = replyContainer;
        this.sdvUserBadge = sdvUserBadge;
        this.stairsRv = stairsRv;
        this.userInfoCl = userInfoCl;
    }
    public static StairsCommentItemBinding bind(View view) {
        // Delegates to the deprecated overload with the default component set through
        // DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static StairsCommentItemBinding bind(View view, Object bindingComponent) {
        // Deprecated overload that lets a caller pass its own binding component for the
        // stairs_comment_item layout.
        return (StairsCommentItemBinding) bind(bindingComponent, view, R.layout.stairs_comment_item);
    }

}
