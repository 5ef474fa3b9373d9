/*
 * Base binding for an article draft item, holding public final references to its title, cover,
 * content, status and layout views plus the ArticleDraftEntity variable. setDraft is abstract so
 * the implementation can store the draft and rebind. getDraft returns the stored value, and the
 * static bind methods attach to a view already inflated from community_article_draft_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.gh.gamecenter.qa.entity.ArticleDraftEntity;
import com.steam.app.R;

public abstract class CommunityArticleDraftItemBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ImageView coverImage;
    public final TextView contentText;
    public final TextView statusText;
    public final ConstraintLayout itemLayout;
    /**
     * Null until setDraft is called; getDraft returns it as stored.
     */
    protected ArticleDraftEntity draft;

    protected CommunityArticleDraftItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView titleText
            , ImageView coverImage
            , TextView contentText
            , TextView statusText
            , ConstraintLayout itemLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.coverImage = coverImage;
        this.contentText = contentText;
        this.statusText = statusText;
        this.itemLayout = itemLayout;
    }

    public abstract void setDraft(ArticleDraftEntity Draft);

    public ArticleDraftEntity getDraft() {
        return draft;
    }

    public static CommunityArticleDraftItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CommunityArticleDraftItemBinding bind(View view, Object bindingComponent) {
        // The cast assumes the view was inflated from community_article_draft_item; the lookup is
        // keyed by that layout id.
        return (CommunityArticleDraftItemBinding) bind(bindingComponent, view, R.layout.community_article_draft_item);
    }

}
