/*
 * Exposes the three views of the activity_background_clip layout as final fields and attaches them
 * to an already inflated view through bind. A subclass finds the views and hands them to the
 * constructor, which only stores them. No variables are declared, so the binding serves only as
 * typed access to the views.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Crops a picked picture to a 2:3 personal-home background, with close and confirm buttons over it.
 */
public abstract class ActivityBackgroundClipBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView closeIv;
    @NonNull
    public final android.widget.TextView confirmTv;
    @NonNull
    public final com.gh.common.view.CropImageCustom cropImageIv;

    /**
     * Stores the views exactly as passed; the subclass decides which mapped slot feeds which
     * parameter, and they never change afterwards.
     */
    protected ActivityBackgroundClipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView closeIv
        , android.widget.TextView confirmTv
        , com.gh.common.view.CropImageCustom cropImageIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIv = closeIv;
        this.confirmTv = confirmTv;
        this.cropImageIv = cropImageIv;
    }

    /**
     * Builds the binding on a view already inflated from activity_background_clip, using the
     * default binding component.
     */
    public static ActivityBackgroundClipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes an explicit component instead of the default; the cast holds only for a view from this
     * layout.
     */
    @Deprecated
    public static ActivityBackgroundClipBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityBackgroundClipBinding) bind(component, view, R.layout.activity_background_clip);
    }
}
