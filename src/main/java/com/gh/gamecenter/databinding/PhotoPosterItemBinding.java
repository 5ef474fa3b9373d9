/*
 * Holds typed references to the photo and selection-border views of a photo_poster_item cell. The
 * cell has no data variables, so code sets the photo and the border's visibility directly through
 * these fields.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A photo cell of the poster picker (PhotoPosterFragment): the photo and its selected border. (No user in the tree yet.)
 */
public abstract class PhotoPosterItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView photoIv;
    @NonNull
    public final android.view.View selectedBorder;

    /**
     * Stores both views unchanged and passes the observed-field count to the superclass.
     */
    protected PhotoPosterItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView photoIv
        , android.view.View selectedBorder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoIv = photoIv;
        this.selectedBorder = selectedBorder;
    }

    /**
     * Uses the default binding component that DataBindingUtil holds.
     */
    public static PhotoPosterItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PhotoPosterItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding against the photo_poster_item layout and casts it to this type.
        return (PhotoPosterItemBinding) bind(component, view, R.layout.photo_poster_item);
    }
}
