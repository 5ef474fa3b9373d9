/*
 * Gives typed access to the home slider's RecyclerView and offers static bind helpers that attach
 * this binding type to a view that is already inflated; the concrete subclass does the view
 * lookup.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The home slider, a horizontal list of home_slide_list_item pages.
 */
public abstract class HomeSlideListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected HomeSlideListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Uses the process-wide default component from DataBindingUtil, so callers need not pass one.
     */
    public static HomeSlideListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeSlideListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from home_slide_list.
        return (HomeSlideListBinding) bind(component, view, R.layout.home_slide_list);
    }
}
