/*
 * Exposes every view of an article comment row as a public final field and holds the single
 * comment variable. The views are handed in once through the constructor and never reassigned. The
 * subclass implements setComment, while getComment only reads the protected field back. The static
 * bind helpers attach this type to a view already inflated from item_article_detail_comment.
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
 * An article comment row: author avatar and info line (name, author/pinned markers, badge, time), content, up to two sub-comment previews and the floor, like and reply counts. Its variable is the comment.
 */
public abstract class ItemArticleDetailCommentBinding extends ViewDataBinding {
    /**
     * Like every view field here, this is final and non-null once constructed, so holders can
     * cache the binding and reach the views directly.
     */
    @NonNull
    public final android.widget.TextView ownerView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView badgeIv;
    @NonNull
    public final android.widget.TextView badgeTv;
    @NonNull
    public final android.widget.TextView commentCountTv;
    @NonNull
    public final android.widget.TextView contentTv;
    /**
     * Exactly two fixed preview slots exist; the row has no list of views, one per reply.
     */
    @NonNull
    public final android.widget.TextView firstSubCommentTv;
    @NonNull
    public final android.widget.TextView floorHintTv;
    @NonNull
    public final android.widget.TextView likeCountTv;
    @NonNull
    public final android.widget.ImageView moreIv;
    @NonNull
    public final android.widget.TextView moreSubCommentBtn;
    @NonNull
    public final android.widget.TextView secondSubCommentTv;
    @NonNull
    public final android.widget.LinearLayout subCommentContainer;
    @NonNull
    public final android.widget.TextView timeTv;
    @NonNull
    public final android.widget.ImageView topView;
    /**
     * Typed as the custom AvatarBorderView, so callers can use its methods without a cast.
     */
    @NonNull
    public final com.gh.common.view.AvatarBorderView userIconIv;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout userInfoContainer;
    @NonNull
    public final android.widget.TextView userNameTv;

    @Bindable
    protected com.gh.gamecenter.entity.CommentEntity comment;

    /**
     * _localFieldCount goes straight to ViewDataBinding. The views are matched by position only,
     * and many arguments share the TextView type, so swapping two of them would still compile but
     * wire the wrong view.
     */
    protected ItemArticleDetailCommentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView ownerView
            , com.facebook.drawee.view.SimpleDraweeView badgeIv
            , android.widget.TextView badgeTv
            , android.widget.TextView commentCountTv
            , android.widget.TextView contentTv
            , android.widget.TextView firstSubCommentTv
            , android.widget.TextView floorHintTv
            , android.widget.TextView likeCountTv
            , android.widget.ImageView moreIv
            , android.widget.TextView moreSubCommentBtn
            , android.widget.TextView secondSubCommentTv
            , android.widget.LinearLayout subCommentContainer
            , android.widget.TextView timeTv
            , android.widget.ImageView topView
            , com.gh.common.view.AvatarBorderView userIconIv
            , androidx.constraintlayout.widget.ConstraintLayout userInfoContainer
            , android.widget.TextView userNameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ownerView = ownerView;
        this.badgeIv = badgeIv;
        this.badgeTv = badgeTv;
        this.commentCountTv = commentCountTv;
        this.contentTv = contentTv;
        this.firstSubCommentTv = firstSubCommentTv;
        this.floorHintTv = floorHintTv;
        this.likeCountTv = likeCountTv;
        this.moreIv = moreIv;
        this.moreSubCommentBtn = moreSubCommentBtn;
        this.secondSubCommentTv = secondSubCommentTv;
        this.subCommentContainer = subCommentContainer;
        this.timeTv = timeTv;
        this.topView = topView;
        this.userIconIv = userIconIv;
        this.userInfoContainer = userInfoContainer;
        this.userNameTv = userNameTv;
    }

    /**
     * Abstract, so the subclass controls how a new comment reaches the views; the annotation
     * allows null.
     */
    public abstract void setComment(@Nullable com.gh.gamecenter.entity.CommentEntity comment);

    @Nullable
    public com.gh.gamecenter.entity.CommentEntity getComment() {
        // Returns the field as stored, which is null if no comment was ever stored.
        return comment;
    }

    public static ItemArticleDetailCommentBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemArticleDetailCommentBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for the view through the binding library; the cast
        // assumes the layout matches.
        return (ItemArticleDetailCommentBinding) bind(component, view, R.layout.item_article_detail_comment);
    }
}
