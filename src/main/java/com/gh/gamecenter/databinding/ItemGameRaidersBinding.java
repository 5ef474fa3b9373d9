/*
 * Exposes the three text views of item_game_raiders and the news entity bound to them, with static
 * helpers that attach the binding to an inflated view. Subclasses implement setNews to store the
 * entity and schedule a rebind. getNews only reports the value stored last.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A guide (攻略) article row on the game detail page: type tag, title and view count. Its variable is the article. (No user in the tree yet.)
 */
public abstract class ItemGameRaidersBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleTv;
    @NonNull
    public final android.widget.TextView typeTv;
    @NonNull
    public final android.widget.TextView viewsTv;

    /**
     * Null until setNews runs; the subclass writes it there and reads it back during each binding
     * pass.
     */
    @Nullable
    protected com.gh.gamecenter.entity.NewsEntity mNews;

    protected ItemGameRaidersBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleTv
        , android.widget.TextView typeTv
        , android.widget.TextView viewsTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleTv = titleTv;
        this.typeTv = typeTv;
        this.viewsTv = viewsTv;
    }

    public abstract void setNews(@Nullable com.gh.gamecenter.entity.NewsEntity news);

    @Nullable
    public com.gh.gamecenter.entity.NewsEntity getNews() {
        return mNews;
    }

    public static ItemGameRaidersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGameRaidersBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_game_raiders, whose layout id is passed
        // here.
        return (ItemGameRaidersBinding) bind(component, view, R.layout.item_game_raiders);
    }
}
