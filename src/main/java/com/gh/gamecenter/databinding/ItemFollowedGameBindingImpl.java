/*
 * Builds the item_followed_game binding around an included game_item binding and forwards
 * invalidation, pending checks and rebinds to it. The row has no variables of its own, so its
 * flags track only one observed local field and full invalidation.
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
 * Binds item_followed_game: looks up its views and applies the variables on each rebind.
 */
public class ItemFollowedGameBindingImpl extends ItemFollowedGameBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Declares that root slot 0 holds an include of game_item, whose binding goes to slot 1 of
        // the bindings array.
        sIncludes.setIncludes(0,
            new String[] {"game_item"},
            new int[] {1},
            new int[] {R.layout.game_item});
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ItemFollowedGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemFollowedGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one local field slot; onFieldChange handles the change events that arrive for
        // slot 0.
        super(bindingComponent, root, 1
            , (com.gh.gamecenter.databinding.GameItemBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers the included binding as contained, so the child's rebind requests are routed
        // through this binding.
        setContainedBinding(this.gameItemIncluded);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too; otherwise a full rebind would leave the game
        // views stale.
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
        // Pending work in the included binding counts as pending here, even when this binding's
        // own flags are 0.
        if (gameItemIncluded.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only field id 0 of local field 0 sets bit 0x1; any other id returns false and
                // leaves the flags as they are.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are cleared but not tested, so the included binding's pending bindings run on
        // every pass.
        executeBindingsOn(gameItemIncluded);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
