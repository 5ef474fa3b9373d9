/*
 * Gives typed access to the views of an inflated video_item: the constructor receives them already
 * found, and the static bind methods create the binding for an existing view through
 * DataBindingUtil's binding mechanism.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A video tile: poster, like icon and like count; nothing is bound (video_status_item includes it).
 */
public abstract class VideoItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView poster;
    @NonNull
    public final android.widget.ImageView videoLike;
    @NonNull
    public final android.widget.TextView videoLikeCount;

    /**
     * Views arrive in the order poster, like icon, like count, and each is stored in its matching
     * final field.
     */
    protected VideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.facebook.drawee.view.SimpleDraweeView poster
            , android.widget.ImageView videoLike
            , android.widget.TextView videoLikeCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.poster = poster;
        this.videoLike = videoLike;
        this.videoLikeCount = videoLikeCount;
    }

    public static VideoItemBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent, which is null when none was registered.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects the generated binding, so the view must come from video_item.
        return (VideoItemBinding) bind(component, view, R.layout.video_item);
    }
}
