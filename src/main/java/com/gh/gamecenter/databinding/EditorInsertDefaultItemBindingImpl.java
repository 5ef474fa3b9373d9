/*
 * Binds one EditorInsertDefaultEntity to a row of the editor_insert_default_item layout. setEntity
 * stores the entity, sets a dirty bit and requests a rebind; executeBindings later copies the
 * entity's game name and icon into the views. The dirty flags are guarded by synchronized(this),
 * so setters mark bits while executeBindings takes and clears the whole set at once. Construction
 * maps the layout's views into an array, then marks everything dirty so the first pass fills the
 * views even if no entity was set.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.gamecenter.qa.entity.EditorInsertDefaultEntity;
import com.steam.app.R;

public class EditorInsertDefaultItemBindingImpl extends EditorInsertDefaultItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The type view is found through this ID at array slot 3 and has no bound expression. For
        // that reason its tag, unlike those of icon and nameText, is left as it is.
        sViewsWithIds.put(R.id.type, 3);
    }
    // bit 0x1: entity changed, bit 0x2: rebind everything
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public EditorInsertDefaultItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 4 slots: root at 0, icon at 1, name text at 2 and the type view at 3,
        // which matches the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private EditorInsertDefaultItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        // Clears the tags of the bound views once mapping has read them.
        this.icon.setTag(null);
        this.nameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags rather than ORing into them, so any pending entity bit
                // is absorbed by the full rebind.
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
    public void setEntity(EditorInsertDefaultEntity Entity) {
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock. A setEntity call that lands during
            // binding therefore leaves a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String nameTextEntityGetGameName = null;
        String gameIconEntityGetGameIcon = null;
        EditorInsertDefaultEntity entity = this.entity;
        // entity != null
        boolean entityNotNull = false;

        entityNotNull = (entity) != (null);

        // The 0x3 mask covers both the entity bit and the full-rebind bit, so either one alone
        // causes a rebind. For example, after construction followed by setEntity the flags are 0x2
        // | 0x1 = 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
            if (entityNotNull) {
                    nameTextEntityGetGameName = entity.getGameName();
                    gameIconEntityGetGameIcon = entity.getGameIcon();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // When the entity is null, both values stay null and are still passed on rather than
            // skipped.
            BindingAdapters.loadImage(this.icon, gameIconEntityGetGameIcon);
            TextViewBindingAdapter.setText(this.nameText, nameTextEntityGetGameName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (local field count 0), so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only variable ID 16 is accepted; any other ID returns false to report it was not
        // handled. The cast throws ClassCastException for a value of another type.
        switch (variableId) {
            case 16:
                setEntity((com.gh.gamecenter.qa.entity.EditorInsertDefaultEntity) variable);
                return true;
        }
        return false;
    }
}
