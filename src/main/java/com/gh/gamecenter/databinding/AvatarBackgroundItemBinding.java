/*
 * Holds typed references to the four views of the avatar_background_item layout, so callers reach
 * them as fields instead of looking them up. The concrete subclass fills the fields in its
 * constructor, and the static bind methods wrap a view that has already been inflated.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A personal-home background choice: the picture with its name, and a border and tick marking the one in use.
 */
public abstract class AvatarBackgroundItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View checkBorderView;
    @NonNull
    public final android.widget.ImageView checkIv;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imageSdv;
    @NonNull
    public final android.widget.TextView nameTv;

    protected AvatarBackgroundItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.view.View checkBorderView
        , android.widget.ImageView checkIv
        , com.facebook.drawee.view.SimpleDraweeView imageSdv
        , android.widget.TextView nameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBorderView = checkBorderView;
        this.checkIv = checkIv;
        this.imageSdv = imageSdv;
        this.nameTv = nameTv;
    }

    public static AvatarBackgroundItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AvatarBackgroundItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from avatar_background_item, because the layout
        // id passed here decides which binding class is built.
        return (AvatarBackgroundItemBinding) bind(component, view, R.layout.avatar_background_item);
    }
}
