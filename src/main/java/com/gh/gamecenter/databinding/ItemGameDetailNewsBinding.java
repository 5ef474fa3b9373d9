/*
 * Holds typed references to the type-tag and title views of item_game_detail_news. The layout
 * declares no variables, so there are no setters and the binding writes no content itself. The
 * static bind methods wrap a view that is already inflated, through the data binding base class.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A news row on the game detail welfare tab: the type tag and the title.
 */
public abstract class ItemGameDetailNewsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView newsTitleTv;
    @NonNull
    public final android.widget.TextView newsTypeTv;

    protected ItemGameDetailNewsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView newsTitleTv
        , android.widget.TextView newsTypeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.newsTitleTv = newsTitleTv;
        this.newsTypeTv = newsTypeTv;
    }

    /**
     * Uses the default binding component that DataBindingUtil holds for the whole app.
     */
    public static ItemGameDetailNewsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The base class resolves the binding from the layout id. The cast assumes view was inflated
     * from item_game_detail_news.
     */
    @Deprecated
    public static ItemGameDetailNewsBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemGameDetailNewsBinding) bind(component, view, R.layout.item_game_detail_news);
    }
}
