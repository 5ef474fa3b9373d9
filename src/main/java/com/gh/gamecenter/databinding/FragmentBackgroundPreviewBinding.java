/*
 * Holds typed references to the views of the fragment_background_preview layout, each assigned
 * once in the constructor. It declares no data variables or setters, so the code that owns the
 * binding does all reading and writing: it gets slider positions from the seek bars, writes their
 * labels and sets the preview images. Instances come from inflation or from the static bind
 * methods.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Personal background preview: the picked image shown on the 'mine' and home page mock-ups, with alpha and blur sliders and a commit button.
 */
public abstract class FragmentBackgroundPreviewBinding extends ViewDataBinding {
    /**
     * alphaSeek and blurSeek share the CustomSeekBar type, and alphaTv and blurTv are both
     * TextViews. When changing either slider, keep each one paired with its own label.
     */
    @NonNull
    public final com.gh.common.view.CustomSeekBar alphaSeek;

    @NonNull
    public final android.widget.TextView alphaTv;

    @NonNull
    public final com.gh.common.view.CustomSeekBar blurSeek;

    @NonNull
    public final android.widget.TextView blurTv;

    @NonNull
    public final android.widget.TextView changeBackgroundTv;

    @NonNull
    public final android.widget.TextView commitTv;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout homeContainer;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mineContainer;

    @NonNull
    public final android.widget.ImageView mineGhIv;

    @NonNull
    public final android.widget.TextView normalTitle;

    @NonNull
    public final androidx.appcompat.widget.Toolbar normalToolbar;

    @NonNull
    public final android.widget.RelativeLayout normalToolbarContainer;

    @NonNull
    public final android.widget.ImageView personalHomeIv;

    @NonNull
    public final android.widget.ImageView previewHomeIv;

    @NonNull
    public final android.widget.ImageView previewMineIv;

    /**
     * Assigns fields in parameter order. There are five TextViews, four ImageViews and two
     * ConstraintLayouts among the parameters, so a shifted argument compiles yet puts a view into
     * the wrong field. previewHomeIv and previewMineIv sit next to each other and are easy to
     * swap. _localFieldCount goes to the base type unchanged.
     */
    protected FragmentBackgroundPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.gh.common.view.CustomSeekBar alphaSeek
            , android.widget.TextView alphaTv
            , com.gh.common.view.CustomSeekBar blurSeek
            , android.widget.TextView blurTv
            , android.widget.TextView changeBackgroundTv
            , android.widget.TextView commitTv
            , androidx.constraintlayout.widget.ConstraintLayout homeContainer
            , androidx.constraintlayout.widget.ConstraintLayout mineContainer
            , android.widget.ImageView mineGhIv
            , android.widget.TextView normalTitle
            , androidx.appcompat.widget.Toolbar normalToolbar
            , android.widget.RelativeLayout normalToolbarContainer
            , android.widget.ImageView personalHomeIv
            , android.widget.ImageView previewHomeIv
            , android.widget.ImageView previewMineIv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.alphaSeek = alphaSeek;
        this.alphaTv = alphaTv;
        this.blurSeek = blurSeek;
        this.blurTv = blurTv;
        this.changeBackgroundTv = changeBackgroundTv;
        this.commitTv = commitTv;
        this.homeContainer = homeContainer;
        this.mineContainer = mineContainer;
        this.mineGhIv = mineGhIv;
        this.normalTitle = normalTitle;
        this.normalToolbar = normalToolbar;
        this.normalToolbarContainer = normalToolbarContainer;
        this.personalHomeIv = personalHomeIv;
        this.previewHomeIv = previewHomeIv;
        this.previewMineIv = previewMineIv;
    }

    public static FragmentBackgroundPreviewBinding bind(@NonNull View view) {
        // Uses the data binding default component, which is null unless one was registered.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentBackgroundPreviewBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects the root of a fragment_background_preview inflation. The component argument is
        // an untyped Object that is passed on as it is.
        return (FragmentBackgroundPreviewBinding) bind(component, view, R.layout.fragment_background_preview);
    }
}
