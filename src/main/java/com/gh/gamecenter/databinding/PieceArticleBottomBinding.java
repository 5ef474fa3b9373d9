/*
 * Holds typed references to the piece_article_bottom bar: the like, dislike, collect, comment and
 * share icons, their labels, and the containers around them. The layout declares no variables.
 * Code that owns the bar sets icons, counts and click handlers directly through these fields.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The bottom action bar of the answer detail page (included as bottomController): like, dislike, collect, comment and share.
 */
public abstract class PieceArticleBottomBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout containerControl;
    @NonNull
    public final android.widget.LinearLayout containerDislike;
    @NonNull
    public final android.widget.LinearLayout containerLike;
    @NonNull
    public final android.widget.ImageView ivCollect;
    @NonNull
    public final android.widget.ImageView ivComment;
    @NonNull
    public final android.widget.ImageView ivDislike;
    @NonNull
    public final android.widget.ImageView ivLike;
    @NonNull
    public final android.widget.ImageView ivShare;
    @NonNull
    public final android.widget.TextView tvCollect;
    @NonNull
    public final android.widget.TextView tvCommentCount;
    @NonNull
    public final android.widget.TextView tvLike;
    @NonNull
    public final android.widget.TextView tvShare;

    /**
     * Each view is assigned from its argument. containerControl is the outer bar that holds the
     * other views.
     */
    protected PieceArticleBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout containerControl
        , android.widget.LinearLayout containerDislike
        , android.widget.LinearLayout containerLike
        , android.widget.ImageView ivCollect
        , android.widget.ImageView ivComment
        , android.widget.ImageView ivDislike
        , android.widget.ImageView ivLike
        , android.widget.ImageView ivShare
        , android.widget.TextView tvCollect
        , android.widget.TextView tvCommentCount
        , android.widget.TextView tvLike
        , android.widget.TextView tvShare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerControl = containerControl;
        this.containerDislike = containerDislike;
        this.containerLike = containerLike;
        this.ivCollect = ivCollect;
        this.ivComment = ivComment;
        this.ivDislike = ivDislike;
        this.ivLike = ivLike;
        this.ivShare = ivShare;
        this.tvCollect = tvCollect;
        this.tvCommentCount = tvCommentCount;
        this.tvLike = tvLike;
        this.tvShare = tvShare;
    }

    /**
     * Uses the default binding component that DataBindingUtil holds.
     */
    public static PieceArticleBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PieceArticleBottomBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding against the piece_article_bottom layout and casts it. A view from
        // any other layout fails the cast.
        return (PieceArticleBottomBinding) bind(component, view, R.layout.piece_article_bottom);
    }
}
