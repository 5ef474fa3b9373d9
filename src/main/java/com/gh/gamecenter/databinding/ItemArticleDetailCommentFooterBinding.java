/*
 * Gives typed access to the comment list footer's hint text and progress bar, and attaches this
 * binding type to a view inflated from item_article_detail_comment_footer. It has no variables, so
 * callers drive both views directly.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The load-more footer of the article comment list: a spinner and a hint text; it has no variables.
 */
public abstract class ItemArticleDetailCommentFooterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView footerTv;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Only stores the two views; nothing here changes their visibility or text.
     */
    protected ItemArticleDetailCommentFooterBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView footerTv
            , android.widget.ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.footerTv = footerTv;
        this.progressBar = progressBar;
    }

    public static ItemArticleDetailCommentFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemArticleDetailCommentFooterBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from the footer layout.
        return (ItemArticleDetailCommentFooterBinding) bind(component, view, R.layout.item_article_detail_comment_footer);
    }
}
