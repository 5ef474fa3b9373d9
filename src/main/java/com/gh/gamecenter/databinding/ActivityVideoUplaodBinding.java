/*
 * Exposes the views of activity_video_uplaod as final fields, so callers can read the form and
 * attach listeners without looking views up. The concrete subclass resolves each view once and
 * passes them to the protected constructor. The static bind methods attach a binding to a view
 * that was already inflated from that layout. The toolbar is held as a nested binding rather than
 * a view, so its own views are reached through that binding.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The video upload form: the video cover, title, description, the game and original flag, with the upload progress and submit button.
 */
public abstract class ActivityVideoUplaodBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView changePoster;
    @NonNull
    public final android.widget.LinearLayout chooseGameContainer;
    @NonNull
    public final android.widget.TextView gameName;
    @NonNull
    public final android.widget.CheckBox originalCb;
    @NonNull
    public final android.widget.TextView submitBtn;
    @NonNull
    public final com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar;
    @NonNull
    public final android.widget.ProgressBar uploadProgress;
    @NonNull
    public final android.widget.TextView uploadStatus;
    @NonNull
    public final android.widget.EditText videoDes;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView videoPoster;
    @NonNull
    public final android.widget.EditText videoTitle;

    /**
     * Only subclasses call this, passing views already resolved from the layout; _localFieldCount
     * goes to the base class, which sizes its observed-field slots from it.
     */
    protected ActivityVideoUplaodBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView changePoster
        , android.widget.LinearLayout chooseGameContainer
        , android.widget.TextView gameName
        , android.widget.CheckBox originalCb
        , android.widget.TextView submitBtn
        , com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar
        , android.widget.ProgressBar uploadProgress
        , android.widget.TextView uploadStatus
        , android.widget.EditText videoDes
        , com.facebook.drawee.view.SimpleDraweeView videoPoster
        , android.widget.EditText videoTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changePoster = changePoster;
        this.chooseGameContainer = chooseGameContainer;
        this.gameName = gameName;
        this.originalCb = originalCb;
        this.submitBtn = submitBtn;
        this.toolbar = toolbar;
        this.uploadProgress = uploadProgress;
        this.uploadStatus = uploadStatus;
        this.videoDes = videoDes;
        this.videoPoster = videoPoster;
        this.videoTitle = videoTitle;
    }

    public static ActivityVideoUplaodBinding bind(@NonNull View view) {
        // Uses the process-wide default component, which may be null when none was installed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityVideoUplaodBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of activity_video_uplaod; the layout id tells the
        // base class which binding class to build.
        return (ActivityVideoUplaodBinding) bind(component, view, R.layout.activity_video_uplaod);
    }
}
