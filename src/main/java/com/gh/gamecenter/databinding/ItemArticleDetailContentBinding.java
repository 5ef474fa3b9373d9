/*
 * Exposes each view of the article header and action bar as a public final field, plus one article
 * variable. The constructor receives all the views in a fixed positional order and stores them
 * once. The subclass implements setArticle, and getArticle reads the protected field back. The
 * static bind helpers attach this type to a view inflated from item_article_detail_content.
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
 * The article body at the top of an article page: title, author line with badge, release time and follow button, the rich-text content, tags, and the like, dislike, star and share actions. Its variable is the article.
 */
public abstract class ItemArticleDetailContentBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout badgeContainer;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView badgeIv;
    @NonNull
    public final android.widget.TextView badgeTv;
    /**
     * Dislike, like and star each come as a LinearLayout, an ImageView and a TextView field, so
     * code that updates one action can mirror the same steps for the others.
     */
    @NonNull
    public final android.widget.LinearLayout dislikeContainer;
    @NonNull
    public final android.widget.ImageView dislikeIcon;
    @NonNull
    public final android.widget.TextView dislikeTv;
    @NonNull
    public final android.widget.TextView followBtn;
    @NonNull
    public final android.widget.LinearLayout likeContainer;
    @NonNull
    public final android.widget.ImageView likeIcon;
    @NonNull
    public final android.widget.TextView likeTv;
    @NonNull
    public final android.widget.TextView releaseTimeTv;
    /**
     * Typed as the custom RichEditor, so callers get its own methods for the body without a cast.
     */
    @NonNull
    public final com.gh.common.view.RichEditor richEditor;
    /**
     * Despite its name this is a LinearLayout and not a Button, so only View-level APIs such as
     * click listeners apply.
     */
    @NonNull
    public final android.widget.LinearLayout shareBtn;
    @NonNull
    public final android.widget.ImageView shareIv;
    @NonNull
    public final android.widget.LinearLayout starContainer;
    @NonNull
    public final android.widget.ImageView starIcon;
    @NonNull
    public final android.widget.TextView starTv;
    /**
     * tagsContainer is the HorizontalScrollView and tagContainer is the FlexboxLayout. The names
     * differ by one letter, so check the type before using either.
     */
    @NonNull
    public final android.widget.HorizontalScrollView tagsContainer;
    @NonNull
    public final com.google.android.flexbox.FlexboxLayout tagContainer;
    @NonNull
    public final android.widget.TextView titleTv;
    /**
     * Named avatar, which breaks the ...Iv/...Tv pattern of its neighbours; its type is the custom
     * AvatarBorderView.
     */
    @NonNull
    public final com.gh.common.view.AvatarBorderView avatar;
    @NonNull
    public final android.widget.TextView userNameTv;
    @NonNull
    public final android.widget.TextView replyBtn;

    @Bindable
    protected com.gh.gamecenter.qa.entity.ArticleDetailEntity article;

    /**
     * Twenty-three views arrive by position. Many share the TextView, LinearLayout or ImageView
     * types, so a reordered argument would still compile and wire the wrong view.
     */
    protected ItemArticleDetailContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout badgeContainer
            , com.facebook.drawee.view.SimpleDraweeView badgeIv
            , android.widget.TextView badgeTv
            , android.widget.LinearLayout dislikeContainer
            , android.widget.ImageView dislikeIcon
            , android.widget.TextView dislikeTv
            , android.widget.TextView followBtn
            , android.widget.LinearLayout likeContainer
            , android.widget.ImageView likeIcon
            , android.widget.TextView likeTv
            , android.widget.TextView releaseTimeTv
            , com.gh.common.view.RichEditor richEditor
            , android.widget.LinearLayout shareBtn
            , android.widget.ImageView shareIv
            , android.widget.LinearLayout starContainer
            , android.widget.ImageView starIcon
            , android.widget.TextView starTv
            , android.widget.HorizontalScrollView tagsContainer
            , com.google.android.flexbox.FlexboxLayout tagContainer
            , android.widget.TextView titleTv
            , com.gh.common.view.AvatarBorderView avatar
            , android.widget.TextView userNameTv
            , android.widget.TextView replyBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeContainer = badgeContainer;
        this.badgeIv = badgeIv;
        this.badgeTv = badgeTv;
        this.dislikeContainer = dislikeContainer;
        this.dislikeIcon = dislikeIcon;
        this.dislikeTv = dislikeTv;
        this.followBtn = followBtn;
        this.likeContainer = likeContainer;
        this.likeIcon = likeIcon;
        this.likeTv = likeTv;
        this.releaseTimeTv = releaseTimeTv;
        this.richEditor = richEditor;
        this.shareBtn = shareBtn;
        this.shareIv = shareIv;
        this.starContainer = starContainer;
        this.starIcon = starIcon;
        this.starTv = starTv;
        this.tagsContainer = tagsContainer;
        this.tagContainer = tagContainer;
        this.titleTv = titleTv;
        this.avatar = avatar;
        this.userNameTv = userNameTv;
        this.replyBtn = replyBtn;
    }

    /**
     * Abstract, so the subclass decides how a new article reaches the views; null is permitted.
     */
    public abstract void setArticle(@Nullable com.gh.gamecenter.qa.entity.ArticleDetailEntity article);

    @Nullable
    public com.gh.gamecenter.qa.entity.ArticleDetailEntity getArticle() {
        return article;
    }

    public static ItemArticleDetailContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemArticleDetailContentBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for the view through the binding library; the cast
        // assumes the layout is item_article_detail_content.
        return (ItemArticleDetailContentBinding) bind(component, view, R.layout.item_article_detail_content);
    }
}
