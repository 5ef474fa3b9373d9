/*
 * Declares the typed view handles and the rating variable for the comment-history item layout, and
 * leaves setRating to a subclass that schedules the rebind. Callers attach it to an inflated view
 * through bind and then hand it a MyRating. getRating returns whatever was last set, or null
 * before any call.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game comment in a user's comment history: the game (icon and name), stars, time and the comment. Its variable is the rating. (No user in the tree yet.)
 */
public abstract class ItemUserCommentHistoryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView content;
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;
    @NonNull
    public final com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar;
    @NonNull
    public final android.widget.TextView time;

    /**
     * Holds the last value given to setRating, and is protected so the subclass can read it while
     * writing the views. It is null until set, and null is a legal value that empties the text
     * fields and zeroes the stars.
     */
    @Nullable
    protected com.gh.gamecenter.personalhome.rating.MyRating mRating;

    protected ItemUserCommentHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView content
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName
        , com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar
        , android.widget.TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.ratingBar = ratingBar;
        this.time = time;
    }

    public abstract void setRating(@Nullable com.gh.gamecenter.personalhome.rating.MyRating rating);

    @Nullable
    public com.gh.gamecenter.personalhome.rating.MyRating getRating() {
        return mRating;
    }

    /**
     * Resolves the binding with the app-wide default component. The view must be the root of
     * item_user_comment_history, because the result is cast to this type.
     */
    public static ItemUserCommentHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemUserCommentHistoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemUserCommentHistoryBinding) bind(component, view, R.layout.item_user_comment_history);
    }
}
