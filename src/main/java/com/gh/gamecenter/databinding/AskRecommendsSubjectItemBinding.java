/*
 * Abstract binding for ask_recommends_subject_item with a single image view and no data variable,
 * so the image is set through the image field. bind attaches to an existing view inflated from
 * that layout and casts the result.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * One page of the forum banner: the subject's image.
 */
public abstract class AskRecommendsSubjectItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView image;

    protected AskRecommendsSubjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public static AskRecommendsSubjectItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AskRecommendsSubjectItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Passing a view from another layout makes this cast fail.
        return (AskRecommendsSubjectItemBinding) bind(component, view, R.layout.ask_recommends_subject_item);
    }
}
