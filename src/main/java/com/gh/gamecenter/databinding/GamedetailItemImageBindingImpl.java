/*
 * Connects a LinkEntity to the image item: setLink stores the entity, sets dirty bit 0x1 and asks
 * for a rebind, and executeBindings hands the link's image to BindingAdapters.loadImage for the
 * image view. invalidateAll sets bit 0x2 instead, and either bit triggers the load, so an
 * invalidate reloads the current link.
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
 * Binds gamedetail_item_image: shows the link's image.
 */
public class GamedetailItemImageBindingImpl extends GamedetailItemImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public GamedetailItemImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is given, so the image view is reached through its binding tag as slot 1; the
        // root is slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private GamedetailItemImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            );
        this.image.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind loads whatever link is set by then, or null.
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
            // Any other id returns false so the caller learns this binding lacks that variable; a
            // non-null value of another type fails the cast.
            case 139:
                setLink((com.gh.gamecenter.entity.LinkEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setLink(@Nullable com.gh.gamecenter.entity.LinkEntity link) {
        this.mLink = link;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(139);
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
        com.gh.gamecenter.entity.LinkEntity link = mLink;
        // Example: flags 0x1 after setLink give 0x1 & 0x3 = 1, so the load runs; flags of 0 skip
        // it.
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.common.databind.BindingAdapters.loadImage(image, link != null ? link.getImage() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
