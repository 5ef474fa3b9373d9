/*
 * Declares the three views of the video poster layout as final fields, which the protected
 * constructor sets once from views the implementation has already looked up. The layout declares
 * no variables. The static bind methods attach to an already-inflated fragment_video_poster root,
 * and the one-argument form uses the default DataBindingComponent.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The video poster picker: the chosen frame of the video on top and the strip of frames to choose from.
 */
public abstract class FragmentVideoPosterBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView hintTv;
    @NonNull
    public final android.widget.ImageView posterIv;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The implementation passes 0 for _localFieldCount because nothing in this layout is observed.
     */
    protected FragmentVideoPosterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView hintTv
        , android.widget.ImageView posterIv
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintTv = hintTv;
        this.posterIv = posterIv;
        this.recyclerView = recyclerView;
    }

    public static FragmentVideoPosterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentVideoPosterBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolves the binding by layout id and casts the result to this type.
        return (FragmentVideoPosterBinding) bind(component, view, R.layout.fragment_video_poster);
    }
}
