/*
 * Binds a search-result row whose LinearLayout root holds an included game_item layout and a
 * divider. The constructor maps the inflated views into three slots, passes the included binding
 * and the divider to the parent, and marks everything dirty. The row has no variables of its own.
 * It forwards invalidation, pending-binding checks and rebinds to the included GameItemBinding,
 * and mDirtyFlags, guarded by synchronized(this), is its only state.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class SearchGameIndexItemBindingImpl extends SearchGameIndexItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are three binding slots: 0 is the root, 1 is the included game_item and 2 is the
        // divider. setIncludes records that the include sits under slot 0 and fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"game_item"},
            new int[] {1},
            new int[] {R.layout.game_item});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 2);
    }
    private final LinearLayout mboundView0;

    public SearchGameIndexItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchGameIndexItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the included GameItemBinding, so its changes reach onFieldChange() with
        // localFieldId 0.
        super(bindingComponent, root, 1
            , (View) bindings[2]
            , (GameItemBinding) bindings[1]
            );
        // Links the included binding to this one; it happens before invalidateAll() so the first invalidation
        // also reaches the child.
        setContainedBinding(this.gameItemIncluded);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit, and it is assigned, so it replaces any earlier
                // flags.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, because executeBindings does nothing but run the
        // child.
        gameItemIncluded.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, so anything that waits on
        // hasPendingBindings also waits for the child.
        if (gameItemIncluded.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeGameItem((GameItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGameItem(GameItemBinding GameItem, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x1 is set only when the included binding reports field 0; any other
                        // field id returns false.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the child runs, so a change flagged
            // while the child binds stays recorded for a later pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(gameItemIncluded);
    }
    /**
     * Starts with every bit set so anything checked before the constructor's invalidateAll() sees the binding
     * as dirty.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
