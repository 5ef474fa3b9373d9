/*
 * Exposes the RecyclerView of a column collection row so that outside code can configure and fill
 * it. bind attaches this type to a view already inflated from game_column_collection_list, and the
 * layout declares no variables.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A home/game-tab row with a horizontal list of column collection entries (game_column_collection_item).
 */
public abstract class GameColumnCollectionListBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected GameColumnCollectionListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Delegates with DataBindingUtil's default component, which is null unless one was registered.
     */
    public static GameColumnCollectionListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GameColumnCollectionListBinding bind(@NonNull View view, @Nullable Object component) {
        return (GameColumnCollectionListBinding) bind(component, view, R.layout.game_column_collection_list);
    }
}
