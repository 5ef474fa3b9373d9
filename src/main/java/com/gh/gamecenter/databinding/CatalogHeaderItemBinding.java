/*
 * Gives direct access to the title and 'more' text views of catalog_header_item, and holds one
 * LinkEntity variable. The subclass implements setItem by storing the value in mItem and
 * scheduling a refresh. getItem returns the last value set, which may be null.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A section header in the featured catalog: the section title and a 'more' link.
 */
public abstract class CatalogHeaderItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView headMore;
    @NonNull
    public final android.widget.TextView headTitle;

    @Nullable
    protected com.gh.gamecenter.entity.LinkEntity mItem;

    protected CatalogHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView headMore
        , android.widget.TextView headTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headMore = headMore;
        this.headTitle = headTitle;
    }

    public abstract void setItem(@Nullable com.gh.gamecenter.entity.LinkEntity item);

    @Nullable
    public com.gh.gamecenter.entity.LinkEntity getItem() {
        return mItem;
    }

    public static CatalogHeaderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CatalogHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for a view inflated from catalog_header_item.
        return (CatalogHeaderItemBinding) bind(component, view, R.layout.catalog_header_item);
    }
}
