/*
 * Exposes the single image view of catalog_image_item and one SpecialCatalogEntity.Image variable.
 * The subclass implements setItem by storing the value in mItem and scheduling a refresh. getItem
 * returns the last value set, which may be null.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A big image entry in the featured catalog.
 */
public abstract class CatalogImageItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView image;

    @Nullable
    protected com.gh.gamecenter.entity.SpecialCatalogEntity.Image mItem;

    protected CatalogImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public abstract void setItem(@Nullable com.gh.gamecenter.entity.SpecialCatalogEntity.Image item);

    @Nullable
    public com.gh.gamecenter.entity.SpecialCatalogEntity.Image getItem() {
        return mItem;
    }

    public static CatalogImageItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CatalogImageItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from catalog_image_item.
        return (CatalogImageItemBinding) bind(component, view, R.layout.catalog_image_item);
    }
}
