/*
 * Exposes the RecyclerView of catalog_subject_collection_item as a field. The layout has no
 * variables, so callers configure recyclerView directly. The bind methods wrap a view that has
 * already been inflated, and the cast in the two-argument form holds only when that view came from
 * this layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A catalog subject-collection row: a horizontal strip of the collection's subjects.
 */
public abstract class CatalogSubjectCollectionItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    protected CatalogSubjectCollectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    public static CatalogSubjectCollectionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CatalogSubjectCollectionItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (CatalogSubjectCollectionItemBinding) bind(component, view, R.layout.catalog_subject_collection_item);
    }
}
