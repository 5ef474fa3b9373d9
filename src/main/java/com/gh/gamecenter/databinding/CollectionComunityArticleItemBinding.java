/*
 * Base binding for a community article list item. It holds public final references to fifteen
 * views of the layout and the ArticleEntity that a subclass turns into view content. The
 * constructor passes the component, root and observed-field count to ViewDataBinding and then only
 * stores the views. setArticle is left abstract so the implementing binding can mark its dirty
 * state and rebind, while getArticle returns the last stored value. The static bind methods attach
 * to a view already inflated from collection_comunity_article_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.gamecenter.qa.entity.ArticleEntity;
import com.steam.app.R;

public abstract class CollectionComunityArticleItemBinding extends ViewDataBinding {

    public final TextView commentCountText;
    public final TextView dateText;
    public final TextView briefText;
    public final SimpleDraweeView contentImages;
    public final SimpleDraweeView userBadge;
    public final TextView titleText;
    public final TextView badgeNameText;
    public final View unreadHintView;
    public final SimpleDraweeView authBadge;
    public final SimpleDraweeView userAvatar;
    public final RelativeLayout userIconContainer;
    public final TextView userName;
    public final TextView videoIcon;
    public final ImageView videoPlayIcon;
    public final TextView voteCountText;
    /**
     * Null until an article is set; getArticle hands it back as stored.
     */
    protected ArticleEntity article;

    protected CollectionComunityArticleItemBinding(Object bindingComponent, View root, int localFieldCount
            , TextView commentCountText
            , TextView dateText
            , TextView briefText
            , SimpleDraweeView contentImages
            , SimpleDraweeView userBadge
            , TextView titleText
            , TextView badgeNameText
            , View unreadHintView
            , SimpleDraweeView authBadge
            , SimpleDraweeView userAvatar
            , RelativeLayout userIconContainer
            , TextView userName
            , TextView videoIcon
            , ImageView videoPlayIcon
            , TextView voteCountText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.commentCountText = commentCountText;
        this.dateText = dateText;
        this.briefText = briefText;
        this.contentImages = contentImages;
        this.userBadge = userBadge;
        this.titleText = titleText;
        this.badgeNameText = badgeNameText;
        this.unreadHintView = unreadHintView;
        this.authBadge = authBadge;
        this.userAvatar = userAvatar;
        this.userIconContainer = userIconContainer;
        this.userName = userName;
        this.videoIcon = videoIcon;
        this.videoPlayIcon = videoPlayIcon;
        this.voteCountText = voteCountText;
    }

    public abstract void setArticle(ArticleEntity Article);

    public ArticleEntity getArticle() {
        return article;
    }

    public static CollectionComunityArticleItemBinding bind(View view) {
        // Delegates to the two-argument form with DataBindingUtil's default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CollectionComunityArticleItemBinding bind(View view, Object bindingComponent) {
        // The cast assumes the view was inflated from collection_comunity_article_item; the lookup
        // is keyed by that layout id.
        return (CollectionComunityArticleItemBinding) bind(bindingComponent, view, R.layout.collection_comunity_article_item);
    }

}
