/*
 * Binds the permission dialog layout by mapping its views only: six children are found by id and
 * passed to the parent, and the layout declares no variables. invalidateAll() sets one bit and
 * schedules a pass, and executeBindings() just clears it, so hasPendingBindings() is true only
 * from construction or an invalidateAll() call until the next pass.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class GamePermissionDialogBindingImpl extends GamePermissionDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex;
    static {
        includedLayouts = null;
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.gameNameTv, 1);
        viewIdToIndex.put(R.id.gameVersionTv, 2);
        viewIdToIndex.put(R.id.text, 3);
        viewIdToIndex.put(R.id.line, 4);
        viewIdToIndex.put(R.id.permissionsRv, 5);
        viewIdToIndex.put(R.id.gameIconView, 6);
    }
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    private long dirtyFlags = -1L;
    public GamePermissionDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 and the six children from the id map at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIdToIndex));
    }
    private GamePermissionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order, so the icon
        // from slot 6 comes first.
        super(bindingComponent, root, 0
            , (com.gh.common.view.GameIconView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks the binding as pending, and one bit is enough since no
                // other state exists.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: return false;
        }
    }

    @Override
    protected void executeBindings() {
        // There is nothing to bind, so a pass only clears the dirty state that hasPendingBindings() reports.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }
}
