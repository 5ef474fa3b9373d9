/*
 * Binds a simulator game row: a RelativeLayout root with the included game_item layout in slot 1
 * and the options icon in slot 2. It declares no variables and evaluates no expressions.
 * Invalidation, pending checks and execution are forwarded to the included GameItemBinding, and
 * mDirtyFlags under synchronized(this) is its only own state.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class SimulatorGameItemBindingImpl extends SimulatorGameItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"game_item"},
            new int[] {1},
            new int[] {R.layout.game_item});
        sViewsWithIds = new SparseIntArray();
        // options_iv has an id but no expression, so it is looked up by id into slot 2.
        sViewsWithIds.put(R.id.options_iv, 2);
    }
    private final RelativeLayout mboundView0;

    public SimulatorGameItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SimulatorGameItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the included binding field id 0, which onFieldChange
        // routes to onChangeGameItem.
        super(bindingComponent, root, 1
            , (GameItemBinding) bindings[1]
            , (ImageView) bindings[2]
            );
        // The child is registered before invalidateAll so that the first invalidation and rebind
        // reach it.
        setContainedBinding(this.gameItem);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child must be invalidated too, because executeBindings only runs the child.
        gameItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (gameItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
            mDirtyFlags = 0;
        }
        executeBindingsOn(gameItem);
    }
    /**
     * Every bit starts set, so the binding reads as dirty until the constructor's invalidateAll
     * narrows the flags to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
