/*
 * Declares the views of rating_reply_head_item and its comment variable, with the binding logic in
 * a generated subclass. The views cover a game block (container, icon and name) and the comment
 * itself: author, stars, content, time and like and reply counts. The game views take no
 * expressions, so the screen has to fill them through these public fields. The static bind methods
 * attach a binding to a view already inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The head of the rating reply page: the game (icon and name) and the rated comment (author, stars, content, time, like / reply counts). Its variable is the comment; the game block is filled by the screen. (No user in the tree yet.)
 */
public abstract class RatingReplyHeadItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final android.widget.LinearLayout gameContainer;
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;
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
     * Holds the last comment passed to setComment and stays null until one is set. The subclass
     * reads it during executeBindings.
     */
    @Nullable
    protected com.gh.gamecenter.entity.RatingComment mComment;

    protected RatingReplyHeadItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView content
        , android.widget.LinearLayout gameContainer
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName
        , android.widget.TextView likeCount
        , android.widget.ImageView moreIv
        , com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar
        , android.widget.TextView replyCount
        , android.widget.TextView time
        , com.gh.common.view.AvatarBorderView userIcon
        , android.widget.TextView userName) {
        // _localFieldCount is the number of observed fields; RatingReplyHeadItemBindingImpl passes
        // 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.gameContainer = gameContainer;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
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

    public static RatingReplyHeadItemBinding bind(@NonNull View view) {
        // Uses the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RatingReplyHeadItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library check that the view comes from rating_reply_head_item, so
        // the cast holds only for that layout.
        return (RatingReplyHeadItemBinding) bind(component, view, R.layout.rating_reply_head_item);
    }
}
