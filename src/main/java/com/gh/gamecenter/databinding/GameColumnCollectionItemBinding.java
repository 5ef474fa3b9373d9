/*
 * Holds the single image view of a column collection entry and offers bind methods that attach
 * this type to a view that is already inflated. The layout declares no variables, so callers work
 * with image directly.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * An entry of a column collection: the column image, which the adapter loads and makes clickable.
 */
public abstract class GameColumnCollectionItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView image;

    protected GameColumnCollectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    /**
     * Uses the default component kept by DataBindingUtil, which is null unless one was registered
     * there.
     */
    public static GameColumnCollectionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameColumnCollectionItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameColumnCollectionItemBinding) bind(component, view, R.layout.game_column_collection_item);
    }
}
