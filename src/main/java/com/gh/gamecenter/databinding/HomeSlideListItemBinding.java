/*
 * Holds typed references to a slider page's views, including the nested binding for the
 * attached-game block, and the slide currently shown. The subclass implements setSlide, and
 * getSlide reads back the protected field. The static bind helpers attach this type to a view
 * inflated from home_slide_list_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * One page of the home slider: background image with title, text and video mark, and the attached game when the slide links to one; slide is the slide shown.
 */
public abstract class HomeSlideListItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View bottomGradient;

    @NonNull
    public final android.widget.TextView textView;

    /**
     * This is a nested binding object rather than a view, so its own views are reached through it.
     */
    @NonNull
    public final com.gh.gamecenter.databinding.GameAttachItemBinding gameAttachItem;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView slideBackground;

    @NonNull
    public final android.widget.TextView titleView;

    @NonNull
    public final android.widget.TextView unknownBackground;

    /**
     * Starts as null; getSlide returns whatever was last stored here.
     */
    @Nullable
    protected com.gh.gamecenter.entity.HomeSlide slide;

    protected HomeSlideListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.view.View bottomGradient
            , android.widget.TextView textView
            , com.gh.gamecenter.databinding.GameAttachItemBinding gameAttachItem
            , com.facebook.drawee.view.SimpleDraweeView slideBackground
            , android.widget.TextView titleView
            , android.widget.TextView unknownBackground) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGradient = bottomGradient;
        this.textView = textView;
        this.gameAttachItem = gameAttachItem;
        this.slideBackground = slideBackground;
        this.titleView = titleView;
        this.unknownBackground = unknownBackground;
    }

    /**
     * Declared abstract, so the subclass decides how storing a slide updates the views.
     */
    public abstract void setSlide(@Nullable com.gh.gamecenter.entity.HomeSlide slide);

    @Nullable
    public com.gh.gamecenter.entity.HomeSlide getSlide() {
        return slide;
    }

    public static HomeSlideListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeSlideListItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for this view through the binding library; the cast
        // assumes the view came from home_slide_list_item.
        return (HomeSlideListItemBinding) bind(component, view, R.layout.home_slide_list_item);
    }
}
