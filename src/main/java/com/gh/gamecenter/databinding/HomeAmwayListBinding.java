/*
 * Gives typed access to the RecyclerView of a home_amway_list root. The layout declares no
 * variables, so the list is filled by whatever code holds this binding. The static bind methods
 * find the binding for a view that is already inflated.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The home row of amway comments, a horizontal list of home_amway_item.
 */
public abstract class HomeAmwayListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected HomeAmwayListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static HomeAmwayListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static HomeAmwayListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be a home_amway_list root; the result is cast to this type.
        return (HomeAmwayListBinding) bind(component, view, R.layout.home_amway_list);
    }
}
