/*
 * Declares the views of the download dialog layout: back and close ImageViews, a title TextView
 * and a MaxHeightRecyclerView for the list. It has no variables, so the binding only gives typed
 * access to these views. The bind methods wrap a view inflated from dialog_download.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The download dialog: a header with the title, back (second-level pages) and close buttons, over the list of packages and links.
 */
public abstract class DialogDownloadBinding extends ViewDataBinding {
    /**
     * Plain view references; with no variables, the binding writes nothing into them.
     */
    @NonNull
    public final android.widget.ImageView backIv;
    @NonNull
    public final android.widget.ImageView closeIv;
    @NonNull
    public final com.gh.common.view.MaxHeightRecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView title;

    protected DialogDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backIv
        , android.widget.ImageView closeIv
        , com.gh.common.view.MaxHeightRecyclerView recyclerView
        , android.widget.TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIv = backIv;
        this.closeIv = closeIv;
        this.recyclerView = recyclerView;
        this.title = title;
    }

    public static DialogDownloadBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogDownloadBinding bind(@NonNull View view, @Nullable Object component) {
        // Valid only for a view inflated from dialog_download; otherwise the cast fails.
        return (DialogDownloadBinding) bind(component, view, R.layout.dialog_download);
    }
}
