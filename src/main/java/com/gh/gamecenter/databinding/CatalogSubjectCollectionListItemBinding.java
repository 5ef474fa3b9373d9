/*
 * Exposes the image view of catalog_subject_collection_list_item as a field. The layout declares
 * no variables, so callers load the picture through image themselves. The bind methods wrap an
 * already inflated view, and the cast in the two-argument form is valid only for a view from this
 * layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * One subject in a catalog subject-collection strip: its image.
 */
public abstract class CatalogSubjectCollectionListItemBinding extends ViewDataBinding {
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView image;

    protected CatalogSubjectCollectionListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.facebook.drawee.view.SimpleDraweeView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

    public static CatalogSubjectCollectionListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CatalogSubjectCollectionListItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (CatalogSubjectCollectionListItemBinding) bind(component, view, R.layout.catalog_subject_collection_list_item);
    }
}
