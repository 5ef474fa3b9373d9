/*
 * Exposes the name view and the selected-marker view of catalog_item, plus one
 * CatalogEntity.SubCatalogEntity variable. The subclass implements setItem by storing the value in
 * mItem and scheduling a refresh, and getItem returns it. Only the name follows the variable, so
 * showing the marker is up to the caller, through selectedTag.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A category in the catalog's left column: its name and a marker shown while selected.
 */
public abstract class CatalogItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView nameTv;
    @NonNull
    public final android.view.View selectedTag;

    @Nullable
    protected com.gh.gamecenter.entity.CatalogEntity.SubCatalogEntity mItem;

    protected CatalogItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView nameTv
        , android.view.View selectedTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameTv = nameTv;
        this.selectedTag = selectedTag;
    }

    public abstract void setItem(@Nullable com.gh.gamecenter.entity.CatalogEntity.SubCatalogEntity item);

    @Nullable
    public com.gh.gamecenter.entity.CatalogEntity.SubCatalogEntity getItem() {
        return mItem;
    }

    public static CatalogItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CatalogItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from catalog_item.
        return (CatalogItemBinding) bind(component, view, R.layout.catalog_item);
    }
}
