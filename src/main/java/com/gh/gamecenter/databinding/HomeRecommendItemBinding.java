/*
 * Exposes the icon and name views of a home_recommend_item root and the recommend variable that
 * fills them. setRecommend in HomeRecommendItemBindingImpl stores the HomeRecommend and schedules
 * a rebind. getRecommend returns the last value stored, null before any.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A recommended entry of the home page: its icon and name; recommend is the entry shown.
 */
public abstract class HomeRecommendItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView recommendIcon;
    @NonNull
    public final android.widget.TextView recommendName;

    /**
     * Read only while bindings run, so the views show a change after the next pass.
     */
    @Nullable
    protected com.gh.gamecenter.entity.HomeRecommend mRecommend;

    protected HomeRecommendItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView recommendIcon
        , android.widget.TextView recommendName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recommendIcon = recommendIcon;
        this.recommendName = recommendName;
    }

    /**
     * Implementations must store the value into mRecommend before requesting a rebind, since
     * executeBindings reads the field.
     */
    public abstract void setRecommend(@Nullable com.gh.gamecenter.entity.HomeRecommend recommend);

    @Nullable
    public com.gh.gamecenter.entity.HomeRecommend getRecommend() {
        return mRecommend;
    }

    public static HomeRecommendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeRecommendItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a home_recommend_item root; the result is cast to this type.
        return (HomeRecommendItemBinding) bind(component, view, R.layout.home_recommend_item);
    }
}
