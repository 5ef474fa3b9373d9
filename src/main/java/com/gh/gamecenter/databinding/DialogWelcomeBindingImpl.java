/*
 * Maps the root, the cover and both close buttons into slots, clears the cover's tag and marks
 * everything dirty. setEntity or setVariable store the entity, raise dirty bit 0x1 and request a
 * rebind. executeBindings then takes and clears the flags under the lock. When bit 0x1 or 0x2 is
 * set, it hands the entity's image to BindingAdapters.loadImage for the cover. A rebind never
 * touches the close buttons.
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
 * Binds dialog_welcome: looks up its views and applies the variables on each rebind.
 */
public class DialogWelcomeBindingImpl extends DialogWelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_close_backup, 2);
        // The close buttons are found by id at slots 2 and 3; the cover is located by its tag at
        // slot 1.
        sViewsWithIds.put(R.id.iv_close, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses four slots: root, cover, backup close and close.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (com.gh.common.view.WrapContentDraweeView) bindings[1]
            );
        // Only the cover had a binding tag to clear; the close buttons were found by id.
        this.ivOpeningCover.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first pass call loadImage with a null image, even before an entity
        // exists.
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
            // Variable id 16 is the entity; other ids are refused.
            case 16:
                setEntity((com.gh.gamecenter.entity.WelcomeDialogEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setEntity(@Nullable com.gh.gamecenter.entity.WelcomeDialogEntity entity) {
        this.mEntity = entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are notified under id 16.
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
            // Taking and zeroing the flags under one lock means a setEntity during the pass raises
            // its bit again and gets its own pass.
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.WelcomeDialogEntity entity = this.mEntity;
        // Example: setEntity alone leaves 0x1, and 0x1 & 0x3 = 1, so the image reloads.
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.common.databind.BindingAdapters.loadImage(this.ivOpeningCover, entity != null ? entity.getImage() : null);
        }
    }

    /**
     * invalidateAll in the constructor replaces this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
