/*
 * Base type for a hot search row, holding the game icon, rank and name views plus the current
 * HotSearch. The subclass constructor fills the view fields once, setHotSearch is left to the
 * subclass so it can mark the binding dirty, and getHotSearch returns whatever was last set.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A row of the hot searches on the default search page: rank, game icon and name (marquee). Its variable is the hot search.
 */
public abstract class SearchDefaultHotItemBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView index;
    @NonNull
    public final android.widget.TextView name;

    /**
     * Written only by the subclass setter; it may be null, and executeBindings then clears the
     * name.
     */
    @Nullable
    protected com.gh.gamecenter.entity.SettingsEntity.HotSearch mHotSearch;

    /**
     * Parameters follow field order (icon, rank, name), not the slot order the subclass uses.
     */
    protected SearchDefaultHotItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView index
        , android.widget.TextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameIcon = gameIcon;
        this.index = index;
        this.name = name;
    }

    /**
     * Abstract so the subclass can update its dirty flags and schedule a rebind along with storing
     * the value.
     */
    public abstract void setHotSearch(@Nullable com.gh.gamecenter.entity.SettingsEntity.HotSearch hotSearch);

    @Nullable
    public com.gh.gamecenter.entity.SettingsEntity.HotSearch getHotSearch() {
        return mHotSearch;
    }

    public static SearchDefaultHotItemBinding bind(@NonNull View view) {
        // Uses the default component, so callers pass only the row view.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SearchDefaultHotItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The search_default_hot_item layout id picks this binding type, which makes the cast
        // hold.
        return (SearchDefaultHotItemBinding) bind(component, view, R.layout.search_default_hot_item);
    }
}
