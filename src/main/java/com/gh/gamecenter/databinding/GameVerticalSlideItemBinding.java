/*
 * Gives typed access to the single RecyclerView of game_vertical_slide_item and declares no
 * variables. Whatever the list shows therefore comes from what the caller sets on recyclerView.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A home/game-tab row with a slide of vertical game lists (game_item rows, GameVerticalAdapter).
 */
public abstract class GameVerticalSlideItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected GameVerticalSlideItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static GameVerticalSlideItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameVerticalSlideItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id tells the library which binding class to build, which is why the cast
        // holds.
        return (GameVerticalSlideItemBinding) bind(component, view, R.layout.game_vertical_slide_item);
    }
}
