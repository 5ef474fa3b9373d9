/*
 * Declares the views and the comment variable of rating_comment_item and leaves the binding logic
 * to a generated subclass. The subclass finds the views and passes them to the constructor, which
 * keeps them in public final fields. setComment is abstract. The static bind methods attach a
 * binding to a view already inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A comment of the game's rating list: author avatar and name, stars, the full comment, time and like / reply counts. Its variable is the comment. (No user in the tree yet.)
 */
public abstract class RatingCommentItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.TextView likeCount;
    @NonNull
    public final android.widget.ImageView moreIv;
    @NonNull
    public final com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar;
    @NonNull
    public final android.widget.TextView replyCount;
    @NonNull
    public final android.widget.TextView time;
    @NonNull
    public final com.gh.common.view.AvatarBorderView userIcon;
    @NonNull
    public final android.widget.TextView userName;

    /**
     * Holds the last comment passed to setComment and stays null until one is set. getComment
     * returns it, and the subclass reads it during executeBindings.
     */
    @Nullable
    protected com.gh.gamecenter.entity.RatingComment mComment;

    protected RatingCommentItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView content
        , android.widget.TextView likeCount
        , android.widget.ImageView moreIv
        , com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar
        , android.widget.TextView replyCount
        , android.widget.TextView time
        , com.gh.common.view.AvatarBorderView userIcon
        , android.widget.TextView userName) {
        // _localFieldCount is the number of observed fields the subclass tracks;
        // RatingCommentItemBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.likeCount = likeCount;
        this.moreIv = moreIv;
        this.ratingBar = ratingBar;
        this.replyCount = replyCount;
        this.time = time;
        this.userIcon = userIcon;
        this.userName = userName;
    }

    public abstract void setComment(@Nullable com.gh.gamecenter.entity.RatingComment comment);

    @Nullable
    public com.gh.gamecenter.entity.RatingComment getComment() {
        return mComment;
    }

    public static RatingCommentItemBinding bind(@NonNull View view) {
        // Uses the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RatingCommentItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library check that the view comes from rating_comment_item before
        // it returns that view's binding, so the cast holds only for that layout.
        return (RatingCommentItemBinding) bind(component, view, R.layout.rating_comment_item);
    }
}
