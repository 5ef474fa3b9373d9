/*
 * Base binding that holds the one RecyclerView of this item layout as a public field and passes
 * the binding component, root and observed-field count on to ViewDataBinding.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CatalogSubjectItemBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;

    protected CatalogSubjectItemBinding(Object bindingComponent, View root, int localFieldCount
            , RecyclerView recyclerView
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
