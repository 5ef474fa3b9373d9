/*
 * Connects the three views of ask_column_tag_item (a root LinearLayout, an icon and a name text)
 * to an AskTagGroupsEntity. setEntity stores the entity and raises bit 0x1 of mDirtyFlags.
 * invalidateAll sets bit 0x2. Both then call requestRebind. executeBindings later takes a snapshot
 * of the flags and clears them under the instance lock, and when either bit is set it pushes the
 * icon and name into the views. mDirtyFlags is the state shared by all four methods, always
 * touched inside synchronized(this).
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
 * Binds ask_column_tag_item: looks up its views and applies the variables on each rebind.
 */
public class AskColumnTagItemBindingImpl extends AskColumnTagItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AskColumnTagItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of 3 slots: slot 0 is the root, and slots 1
        // and 2 are the tagged icon and name views, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AskColumnTagItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags used for lookup leaves each view's tag free once mapping is done.
        this.columnIcon.setTag(null);
        this.columnName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped. That does no harm,
            // because 0x2 alone already passes the 0x3 test in executeBindings.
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
            case 16:
                setEntity((com.gh.gamecenter.qa.entity.AskTagGroupsEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setEntity(@Nullable com.gh.gamecenter.qa.entity.AskTagGroupsEntity entity) {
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
        com.gh.gamecenter.qa.entity.AskTagGroupsEntity entity = this.mEntity;
        if ((dirtyFlags & 0x3L) != 0) {
            String icon = entity != null ? entity.getIcon() : null;
            com.gh.common.databind.BindingAdapters.loadImage(this.columnIcon, icon);
            // The icon view is shown only for a non-empty icon string. A null entity, a null icon
            // and an empty string all set it to GONE.
            com.gh.common.databind.BindingAdapters.visibleGone(this.columnIcon, icon != null && !icon.isEmpty());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.columnName, entity != null ? entity.getName() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
