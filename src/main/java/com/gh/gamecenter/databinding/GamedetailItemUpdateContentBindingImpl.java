/*
 * Binds an UpdateContent to the update section by handing it to the included notes binding rather
 * than writing any view itself. Three dirty bits are used: 0x1 from onFieldChange, 0x2 from
 * setUpdate and 0x4 from invalidateAll. executeBindings forwards update via setContent when 0x2 or
 * 0x4 is set and always runs the nested binding's own pass afterwards.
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
 * Binds gamedetail_item_update_content: passes update to the included notes.
 */
public class GamedetailItemUpdateContentBindingImpl extends GamedetailItemUpdateContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included layout sits under the root (slot 0) and gets slot 1; title_tv gets slot 2,
        // so mapBindings is asked for 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"game_update_content"},
            new int[] {1},
            new int[] {R.layout.game_update_content});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GamedetailItemUpdateContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GamedetailItemUpdateContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (com.gh.gamecenter.databinding.GameUpdateContentBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links updateContent to this binding as its container, so its rebind requests are routed
        // through this binding.
        setContainedBinding(this.updateContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        updateContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending only in the nested binding still counts as pending here.
        if (updateContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 133:
                setUpdate((com.gh.gamecenter.gamedetail.entity.UpdateContent) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setUpdate(@Nullable com.gh.gamecenter.gamedetail.entity.UpdateContent update) {
        this.mUpdate = update;
        synchronized(this) {
            // Bit 0x2 lies inside the 0x6 mask, so the next pass calls setContent with the new
            // value.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only field id 0 of local field 0 sets bit 0x1; any other id is ignored and false
                // is returned.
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
        com.gh.gamecenter.gamedetail.entity.UpdateContent update = mUpdate;
        // The 0x6 mask skips bit 0x1: with flags of just 0x1, 0x1 & 0x6 = 0 and setContent is not
        // called, though the nested pass below still runs.
        if ((dirtyFlags & 0x6L) != 0) {
            updateContent.setContent(update);
        }
        // Runs every time so pending changes in the nested binding are applied in the same pass.
        executeBindingsOn(updateContent);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
