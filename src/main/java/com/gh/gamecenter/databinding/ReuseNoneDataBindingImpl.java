/*
 * Maps the three views of the empty-list layout and keeps the dirty-flag cycle with nothing to
 * bind. The constructor looks up the views, stores this binding on the root's tag and asks for a
 * first pass. executeBindings only resets the flag.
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
 * Binds reuse_none_data: looks up its views and applies the variables on each rebind.
 */
public class ReuseNoneDataBindingImpl extends ReuseNoneDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The image and the text have ids but no expressions, so they take fixed slots 1 and 2;
        // the root is slot 0.
        sViewsWithIds.put(R.id.reuse_no_data, 1);
        sViewsWithIds.put(R.id.reuse_tv_none_data, 2);
    }


    public ReuseNoneDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array size: root, image and text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ReuseNoneDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 (image) comes before slot 0 (root) because the casts follow the base
        // constructor's parameter order, not slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            );
        this.reuseNoneData.setTag(null);
        // Placed after the root's setTag(null) so that call does not wipe the binding stored here.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag and marks a pending bind.
            mDirtyFlags = 0x1L;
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
        // This layout declares no variables, so every id is refused.
        return false;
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
            // Resetting the flag is all the bind does.
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
