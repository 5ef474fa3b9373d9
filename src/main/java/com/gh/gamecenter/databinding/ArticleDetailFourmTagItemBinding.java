/*
 * Exposes tagTv, the single text view of article_detail_fourm_tag_item; the layout declares no
 * variables, so callers set its text themselves after bind.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The forum tag shown in an article's tag row: a forum icon and the forum name.
 */
public abstract class ArticleDetailFourmTagItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tagTv;

    /**
     * Called by the concrete subclass with the view it resolved into slot 1.
     */
    protected ArticleDetailFourmTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView tagTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tagTv = tagTv;
    }

    public static ArticleDetailFourmTagItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ArticleDetailFourmTagItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from article_detail_fourm_tag_item.
        return (ArticleDetailFourmTagItemBinding) bind(component, view, R.layout.article_detail_fourm_tag_item);
    }
}
