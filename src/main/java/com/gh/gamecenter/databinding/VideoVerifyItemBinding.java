/*
 * Declares the four views of video_verify_item as final fields and the static bind entry points;
 * VideoVerifyItemBindingImpl supplies the view lookup and the rebinding, passing the found views
 * to the constructor below.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A video card in the video manager (also the drafts list): poster, status, title and the more button.
 */
public abstract class VideoVerifyItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView more;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView videoPoster;
    @NonNull
    public final android.widget.TextView videoStatus;
    @NonNull
    public final android.widget.TextView videoTitle;

    /**
     * The parameter order (more, poster, status, title) is what VideoVerifyItemBindingImpl follows
     * when it hands over the looked-up views.
     */
    protected VideoVerifyItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView more
        , com.facebook.drawee.view.SimpleDraweeView videoPoster
        , android.widget.TextView videoStatus
        , android.widget.TextView videoTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.more = more;
        this.videoPoster = videoPoster;
        this.videoStatus = videoStatus;
        this.videoTitle = videoTitle;
    }

    public static VideoVerifyItemBinding bind(@NonNull View view) {
        // Uses the default DataBindingComponent registered with DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoVerifyItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id makes the framework build the VideoVerifyItemBindingImpl for this layout,
        // and the result is cast back to the abstract type.
        return (VideoVerifyItemBinding) bind(component, view, R.layout.video_verify_item);
    }
}
