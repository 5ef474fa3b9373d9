/*
 * Builds the view binding for a list layout whose root RelativeLayout includes loading,
 * no-connection and empty-data layouts beside a RecyclerView. The constructor maps 5 slots,
 * registers the three includes as contained bindings and invalidates everything. Local field
 * changes set bits 0x1, 0x2 and 0x4, a full invalidate sets 0x8, and executeBindings clears them
 * before running each include in turn.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.steam.app.R;

public class FragmentQaCategoryBindingImpl extends FragmentQaCategoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root at slot 0 includes the three layouts into slots 1, 2 and 3, in the order they
        // are listed.
        sIncludes.setIncludes(0, new String[]{"reuse_loading", "reuse_no_connection", "reuse_none_data"}, new int[]{1, 2, 3}, new int[]{R.layout.reuse_loading, R.layout.reuse_no_connection, R.layout.reuse_none_data});
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by id and fills slot 4, the last of the 5 slots.
        sViewsWithIds.put(R.id.list_rv, 4);
    }

    // views
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set, so the binding counts as pending until its first pass.
     */
    private long mDirtyFlags = -1L;

    public FragmentQaCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentQaCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields are observed, one for each include, matching the ids 0 to 2 in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (ReuseLoadingBinding) bindings[1]
                , (ReuseNoConnectionBinding) bindings[2]
                , (ReuseNoneDataBinding) bindings[3]
                , (RecyclerView) bindings[4]
        );
        // Registering all three includes lets this binding's passes drive their rebinding.
        this.setContainedBinding(loadingBinding);
        this.setContainedBinding(noConnectionBinding);
        this.setContainedBinding(noDataBinding);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with the full-invalidate bit 0x8, then invalidates each
            // include.
            mDirtyFlags = 0x8L;
        }
        loadingBinding.invalidateAll();
        noConnectionBinding.invalidateAll();
        noDataBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending when this object has bits set or when any of the three includes still has work.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (loadingBinding.hasPendingBindings()) {
            return true;
        }
        if (noConnectionBinding.hasPendingBindings()) {
            return true;
        }
        if (noDataBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 sets 0x1, field 1 sets 0x2 and field 2 sets 0x4; any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeLoading((ReuseLoadingBinding) object, fieldId);
            case 1:
                return onChangeNoneData((ReuseNoneDataBinding) object, fieldId);
            case 2:
                return onChangeNoConnection((ReuseNoConnectionBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeLoading(ReuseLoadingBinding loading, int fieldId) {
        // Only field id 0, the whole include object, dirties this binding and triggers a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNoneData(ReuseNoneDataBinding noneData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNoConnection(ReuseNoConnectionBinding noConnection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view here is expression-bound, so the bits are dropped and each include is
            // executed.
            mDirtyFlags = 0;
        }

        executeBindingsOn(loadingBinding);
        executeBindingsOn(noConnectionBinding);
        executeBindingsOn(noDataBinding);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }
}
