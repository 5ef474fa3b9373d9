/*
 * Holds typed references to the four text views of the piece_article_detail_comment_filter header:
 * the hint, the count, and the latest and oldest sort options. There are no data variables, so
 * code writes the text and selection state directly through these fields.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The header of an article's comment list: "all comments"/"all replies" with the count, and the latest / oldest sort switches.
 */
public abstract class PieceArticleDetailCommentFilterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView commentHintCountTv;
    @NonNull
    public final android.widget.TextView commentHintTv;
    @NonNull
    public final android.widget.TextView filterLatestTv;
    @NonNull
    public final android.widget.TextView filterOldestTv;

    /**
     * Stores the four text views unchanged and passes the observed-field count to the superclass.
     */
    protected PieceArticleDetailCommentFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commentHintCountTv
        , android.widget.TextView commentHintTv
        , android.widget.TextView filterLatestTv
        , android.widget.TextView filterOldestTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentHintCountTv = commentHintCountTv;
        this.commentHintTv = commentHintTv;
        this.filterLatestTv = filterLatestTv;
        this.filterOldestTv = filterOldestTv;
    }

    public static PieceArticleDetailCommentFilterBinding bind(@NonNull View view) {
        // Uses the default binding component that DataBindingUtil holds.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PieceArticleDetailCommentFilterBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding against the piece_article_detail_comment_filter layout and casts it
        // to this type.
        return (PieceArticleDetailCommentFilterBinding) bind(component, view, R.layout.piece_article_detail_comment_filter);
    }
}
