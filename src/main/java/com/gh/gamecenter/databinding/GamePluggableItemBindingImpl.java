/*
 * Wraps a full game item row inside a pluggable row and keeps the two bindings in step. The
 * game_item layout is included at slot 1 and registered as a contained binding. Because of that,
 * invalidation and pending checks reach it, and its own pass runs from this one's
 * executeBindings(). The outer binding has no variables, and its dirtyFlags track only a full
 * rebind (0x2) and a change reported by the inner binding (0x1).
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class GamePluggableItemBindingImpl extends GamePluggableItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdToIndex;
    static {
        // Three slots: the root at 0, the included game item at 1 and the never-remind text at 2;
        // setIncludes ties the game_item include inside the root, index 0, to slot 1 and its
        // layout.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0
            , new String[] {"game_item"}
            , new int[] {1}
            , new int[] {R.layout.game_item});
        viewIdToIndex = new android.util.SparseIntArray();
        viewIdToIndex.put(R.id.never_remind, 2);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;
    public GamePluggableItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdToIndex));
    }
    private GamePluggableItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observable local field, which the contained game item binding fills
        // as local field 0.
        super(bindingComponent, root, 1
            , (com.gh.gamecenter.databinding.GameItemBinding) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Registers the included binding as local field 0, so its changes reach onFieldChange() and
        // onGameItemChanged.
        setContainedBinding(this.gameItemBinding);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The included row is invalidated too, so a full rebind of the outer row also refreshes
        // the game item.
        gameItemBinding.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in the included row counts as pending for this one, so a flush of the outer
        // row is not skipped.
        if (gameItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onGameItemChanged((com.gh.gamecenter.databinding.GameItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onGameItemChanged(GameItemBinding GameItem, int fieldId) {
        switch (fieldId) {
            // Field id 0 is the data binding id for a change of everything, so only that event
            // from the inner binding marks this row dirty, and other ids return false.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs the inner binding's pending pass, so the game item is updated within the outer
        // pass.
        executeBindingsOn(gameItemBinding);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables exist on the outer row, so every id is rejected.
        return false;
    }
}
