/*
 * Exposes the icon and name views of catalog_subject_game_item, plus one GameEntity variable.
 * setItem is left to a subclass, which stores the value and refreshes the views, and getItem
 * returns it. The bind methods wrap a view that has already been inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * One game in a catalog subject grid: icon over a marquee name.
 */
public abstract class CatalogSubjectGameItemBinding extends ViewDataBinding {
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView nameTv;

    /**
     * This variable is held in a field named item, not mItem as in the other bindings here.
     * getItem reads this field, so a subclass's setItem has to write it or getItem will not see
     * the value.
     */
    @Nullable
    protected com.gh.gamecenter.entity.GameEntity item;

    protected CatalogSubjectGameItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView nameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.gameIcon = gameIcon;
        this.nameTv = nameTv;
    }

    public abstract void setItem(@Nullable com.gh.gamecenter.entity.GameEntity item);

    @Nullable
    public com.gh.gamecenter.entity.GameEntity getItem() {
        return item;
    }

    public static CatalogSubjectGameItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CatalogSubjectGameItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (CatalogSubjectGameItemBinding) bind(component, view, R.layout.catalog_subject_game_item);
    }
}
