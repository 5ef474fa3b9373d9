/*
 * Exposes the RecyclerView of a slide row so that outside code can fill it with gallery pictures.
 * No variables exist, and bind attaches this type to a view already inflated from
 * game_gallery_slide_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A home/game-tab row with a horizontal slide of gallery pictures (item_within_game_gallery_slide).
 */
public abstract class GameGallerySlideItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected GameGallerySlideItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Passes DataBindingUtil's default component, which is null unless one was registered.
     */
    public static GameGallerySlideItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameGallerySlideItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameGallerySlideItemBinding) bind(component, view, R.layout.game_gallery_slide_item);
    }
}
