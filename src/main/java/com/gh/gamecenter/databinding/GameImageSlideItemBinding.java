/*
 * Holds the RecyclerView of a sliding row of game image cards. It has no bound variables. The
 * static bind methods attach the binding to a view inflated from game_image_slide_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A home/game-tab row with a horizontal slide of game image cards (game_image_item).
 */
public abstract class GameImageSlideItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected GameImageSlideItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static GameImageSlideItemBinding bind(@NonNull View view) {
        // Passes the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameImageSlideItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from game_image_slide_item, because the layout
        // id picks the binding class.
        return (GameImageSlideItemBinding) bind(component, view, R.layout.game_image_slide_item);
    }
}
