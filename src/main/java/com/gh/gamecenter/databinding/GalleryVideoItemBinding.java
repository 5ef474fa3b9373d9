/*
 * Declares the four views of a gallery video card as final fields, which the protected constructor
 * sets once. The layout declares no variables. The static bind methods attach to an
 * already-inflated gallery_video_item root, and the one-argument form uses the default
 * DataBindingComponent.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A video card of the game detail gallery: poster, title, author and votes, which GameGalleryAdapter fills.
 */
public abstract class GalleryVideoItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView posterIv;
    @NonNull
    public final android.widget.TextView usernameTv;
    @NonNull
    public final android.widget.TextView videoTitleTv;
    @NonNull
    public final android.widget.TextView voteCountTv;

    /**
     * Parameters are in field order: poster, username, title, vote count. The implementation must
     * pass its slots in this order.
     */
    protected GalleryVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView posterIv
        , android.widget.TextView usernameTv
        , android.widget.TextView videoTitleTv
        , android.widget.TextView voteCountTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.posterIv = posterIv;
        this.usernameTv = usernameTv;
        this.videoTitleTv = videoTitleTv;
        this.voteCountTv = voteCountTv;
    }

    /**
     * The view must be the root of an inflated gallery_video_item layout.
     */
    public static GalleryVideoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GalleryVideoItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding by layout id and casts the result to this type.
        return (GalleryVideoItemBinding) bind(component, view, R.layout.gallery_video_item);
    }
}
