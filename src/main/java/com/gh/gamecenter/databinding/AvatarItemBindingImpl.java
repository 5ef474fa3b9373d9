/*
 * Connects avatar_item to an AvatarBorderEntity. setEntity stores the value and sets a dirty bit,
 * and the next executeBindings copies the entity's URL and name into the image and name views. Bit
 * 0x1 means the entity changed and bit 0x2 means a full invalidation; either one makes the rebind
 * apply both values. The flag word is always read and written under the object lock.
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
 * Binds avatar_item: looks up its views and applies the variables on each rebind.
 */
public class AvatarItemBindingImpl extends AvatarItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the border and tick views are located by id, into slots 3 and 4. Slots 1 and 2 hold
        // the image and name views, which are located by tag; the constructor clears those tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.check_border_view, 3);
        sViewsWithIds.put(R.id.check_iv, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AvatarItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AvatarItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.imageSdv.setTag(null);
        this.nameTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-invalidation bit and drops any pending entity bit; the 0x3 mask
            // in executeBindings still covers both bits.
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
        // Variable id 16 is the only one this layout accepts. Any other id returns false, so the
        // caller knows the value was not applied.
        switch (variableId) {
            case 16:
                setEntity((com.gh.gamecenter.entity.AvatarBorderEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setEntity(@Nullable com.gh.gamecenter.entity.AvatarBorderEntity entity) {
        this.mEntity = entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        com.gh.gamecenter.entity.AvatarBorderEntity entity = this.mEntity;
        // Example: a fresh binding given an entity has flags 0x2 | 0x1 = 0x3, and a later
        // setEntity on its own gives 0x1. Both pass this mask, while the 0 left after a finished
        // rebind skips it.
        if ((dirtyFlags & 0x3L) != 0) {
            // When the entity is null, null is passed to both the image loader and the text
            // adapter.
            com.gh.common.databind.BindingAdapters.loadImage(this.imageSdv, entity != null ? entity.getUrl() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, entity != null ? entity.getName() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
