/*
 * Builds the item_category binding from an inflated view and keeps the icon and name in step with
 * the category variable. Each setter stores a value, ORs a bit into mDirtyFlags, reports the
 * property change and requests a rebind. executeBindings later swaps the flags to zero under the
 * lock and pushes only the affected values to the views. The bits are 0x1 for category, 0x2 for
 * title and 0x4 for full invalidation.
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
 * Binds item_category: looks up its views and applies the variables on each rebind.
 */
public class ItemCategoryBindingImpl extends ItemCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivToggle, 3);
        sViewsWithIds.put(R.id.subCategoryContainer, 4);
        // Views found by id go to slots 3 to 5. Slots 1 and 2, the icon and the name, are found
        // through the layout's binding tags instead, and the constructor clears those tags.
        sViewsWithIds.put(R.id.expandableLayout, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.categoryIcon.setTag(null);
        this.categoryName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so any earlier bits are replaced by 0x4, which
            // executeBindings treats like a category change through its 0x5 mask.
            mDirtyFlags = 0x4L;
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
        // Ids 180 and 181 select setCategory and setCategoryTitle. Any other id returns false,
        // which signals that the variable is not used by this layout.
        switch (variableId) {
            case 180:
                setCategory((com.gh.gamecenter.entity.CategoryEntity) variable);
                return true;
            case 181:
                setCategoryTitle((java.lang.String) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setCategory(@Nullable com.gh.gamecenter.entity.CategoryEntity category) {
        this.mCategory = category;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings uses to read and clear the
            // flags, so a change made during a rebind is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(180);
        super.requestRebind();
    }

    @Override
    public void setCategoryTitle(@Nullable java.lang.String categoryTitle) {
        this.mCategoryTitle = categoryTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(181);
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
        com.gh.gamecenter.entity.CategoryEntity category = mCategory;
        java.lang.String categoryTitle = mCategoryTitle;
        // 0x5 is 0x1 | 0x4, so a category change or a full invalidation updates both views. For
        // example, flags 0x6 pass because 0x6 & 0x5 is 0x4.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null category yields a null icon and name, and both are still passed on to the
            // views.
            String icon = category != null ? category.getIcon() : null;
            String name = category != null ? category.getName() : null;
            com.gh.common.databind.BindingAdapters.loadImage(this.categoryIcon, icon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.categoryName, name);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
