/*
 * Exposes the three views of activity_video_editor, a VideoView, a RecyclerView and a
 * CropImageCustom, as final fields and attaches them to an inflated view through bind. No
 * variables are bound, so callers drive these views directly.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The video cover editor: the video preview, a strip of frames to pick from and the crop view for the picked frame.
 */
public abstract class ActivityVideoEditorBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.common.view.CropImageCustom receiveIv;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView review;
    @NonNull
    public final android.widget.VideoView videoView;

    /**
     * Stores the views once; they never change afterwards.
     */
    protected ActivityVideoEditorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.common.view.CropImageCustom receiveIv
        , androidx.recyclerview.widget.RecyclerView review
        , android.widget.VideoView videoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.receiveIv = receiveIv;
        this.review = review;
        this.videoView = videoView;
    }

    /**
     * Uses the default binding component; the view must come from activity_video_editor for the
     * cast to hold.
     */
    public static ActivityVideoEditorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideoEditorBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityVideoEditorBinding) bind(component, view, R.layout.activity_video_editor);
    }
}
