/*
 * Declares the slide image and title views and the HomeSlide variable for one in-game gallery
 * slide. setSlide is left to the subclass, and getSlide returns the last slide set, or null.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A slide of the in-game gallery banner: the image and its title. Its variable is the slide. (No user in the tree yet.)
 */
public abstract class ItemWithinGameGallerySlideBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView slideIv;
    @NonNull
    public final android.widget.TextView slideTitle;

    /**
     * Read by the subclass on each rebind; a null slide hands null to both the image loader and
     * the title.
     */
    @Nullable
    protected com.gh.gamecenter.entity.HomeSlide mSlide;

    protected ItemWithinGameGallerySlideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView slideIv
        , android.widget.TextView slideTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.slideIv = slideIv;
        this.slideTitle = slideTitle;
    }

    public abstract void setSlide(@Nullable com.gh.gamecenter.entity.HomeSlide slide);

    @Nullable
    public com.gh.gamecenter.entity.HomeSlide getSlide() {
        return mSlide;
    }

    /**
     * The view must be the root of item_within_game_gallery_slide, because the looked-up binding
     * is cast to this type.
     */
    public static ItemWithinGameGallerySlideBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemWithinGameGallerySlideBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemWithinGameGallerySlideBinding) bind(component, view, R.layout.item_within_game_gallery_slide);
    }
}
