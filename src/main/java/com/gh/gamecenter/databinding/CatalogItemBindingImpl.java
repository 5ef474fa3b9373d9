/*
 * Binds catalog_item to a SubCatalogEntity. setItem stores the value and sets bit 0x1, and
 * executeBindings later writes the entity's name into the name view. The selected marker is only
 * located, by id, and is never changed here. The dirty bits live in one long that is read and
 * cleared under the object lock.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Binds catalog_item: looks up its views and applies the variables on each rebind.
 */
public class CatalogItemBindingImpl extends CatalogItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the marker is located by id, into slot 2. The name view is slot 1 and is located by
        // tag.
        sViewsWithIds.put(R.id.selected_tag, 2);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CatalogItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: root, name and marker.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CatalogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.nameTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // Resets the flags to the full-invalidation bit alone, so the first rebind after
        // construction still writes a name, which is null until an item is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Only variable id 18 is accepted; any other id returns false.
            case 18:
                setItem((com.gh.gamecenter.entity.CatalogEntity.SubCatalogEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.gh.gamecenter.entity.CatalogEntity.SubCatalogEntity item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.CatalogEntity.SubCatalogEntity item = this.mItem;
        // Either bit 0x1 (new item) or bit 0x2 (invalidate all) triggers the write. A null item
        // gives the name view null text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, item != null ? item.getName() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
