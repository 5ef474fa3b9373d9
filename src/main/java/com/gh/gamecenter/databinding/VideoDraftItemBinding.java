/*
 * Gives typed access to the cover and status views of an inflated video_draft_item; the
 * constructor receives them already found and the static bind methods create the binding for an
 * existing view.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A video draft tile: cover and status text; nothing is bound.
 */
public abstract class VideoDraftItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView videoCover;
    @NonNull
    public final android.widget.TextView videoStatus;

    protected VideoDraftItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.facebook.drawee.view.SimpleDraweeView videoCover
            , android.widget.TextView videoStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoCover = videoCover;
        this.videoStatus = videoStatus;
    }

    public static VideoDraftItemBinding bind(@NonNull View view) {
        // Falls back to the default DataBindingComponent registered with DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoDraftItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id decides which generated binding is built, so it must match the layout the
        // view was inflated from.
        return (VideoDraftItemBinding) bind(component, view, R.layout.video_draft_item);
    }
}
