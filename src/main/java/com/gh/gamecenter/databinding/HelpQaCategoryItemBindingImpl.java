/*
 * Binds a help_qa_category_item root to a HelpCategoryEntity. mapBindings fills five slots: the
 * root, icon and name found by their binding tags, and moreView and recyclerView found by id.
 * setEntity or setVariable stores the category and sets a dirty bit, and the next executeBindings
 * loads the icon and sets the name from it. moreView and recyclerView are never written here.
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
 * Binds help_qa_category_item: shows the category icon and name; the adapter fills the grid.
 */
public class HelpQaCategoryItemBindingImpl extends HelpQaCategoryItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.more_view, 3);
        // These two are looked up by id rather than by tag, which is why the constructor does not
        // clear their tags.
        sViewsWithIds.put(R.id.recycler_view, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HelpQaCategoryItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HelpQaCategoryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's parameter order, not the slot numbers: moreView
        // is slot 3 though it is the second argument, and name is slot 2.
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.icon.setTag(null);
        this.name.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // This is the only id the layout accepts; any other id returns false, and a value of
            // another type fails the cast with ClassCastException.
            case 16:
                setEntity((com.gh.gamecenter.entity.HelpCategoryEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setEntity(@Nullable com.gh.gamecenter.entity.HelpCategoryEntity entity) {
        this.mEntity = entity;
        synchronized(this) {
            // Bit 0x1 records an entity change; it is OR-ed in so that a pending 0x2 from
            // invalidateAll is kept.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches, so callbacks registered for that property
        // hear of the change.
        notifyPropertyChanged(16);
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
        com.gh.gamecenter.entity.HelpCategoryEntity entity = mEntity;
        // The 0x3 mask covers both bits. A fresh binding given an entity before its first pass
        // holds 0x3, and a later setEntity alone holds 0x1; both pass. A null entity passes null
        // to both adapters.
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.common.databind.BindingAdapters.loadImage(icon, entity != null ? entity.getIcon() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(name, entity != null ? entity.getName() : null);
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
