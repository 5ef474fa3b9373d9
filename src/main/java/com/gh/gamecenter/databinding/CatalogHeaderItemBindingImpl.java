/*
 * Connects catalog_header_item to a LinkEntity. setItem records the value and sets dirty bit 0x1,
 * and the later executeBindings writes the entity's text into the title view. The variable drives
 * only the title; the 'more' view is found by id and left for callers to set up. Dirty bits are
 * read and cleared under the object lock, so each rebind works from one snapshot.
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
 * Binds catalog_header_item: looks up its views and applies the variables on each rebind.
 */
public class CatalogHeaderItemBindingImpl extends CatalogHeaderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the 'more' view is located by id, into slot 2. The title goes in slot 1 and is
        // located by its tag, which the constructor then clears.
        sViewsWithIds.put(R.id.head_more, 2);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CatalogHeaderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 for the root, 1 for the title and 2 for the 'more' view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private CatalogHeaderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.headTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-invalidation bit. Together with the item bit 0x1, both fall inside
            // the 0x3 mask tested during the rebind.
            mDirtyFlags = 0x2L;
        }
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
            // 18 is the only variable id accepted; any other id returns false.
            case 18:
                setItem((com.gh.gamecenter.entity.LinkEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable com.gh.gamecenter.entity.LinkEntity item) {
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
        com.gh.gamecenter.entity.LinkEntity item = this.mItem;
        // On the first rebind after construction the flags are 0x2 and mItem is still null, so the
        // title gets null text until setItem is called.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headTitle, item != null ? item.getText() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
