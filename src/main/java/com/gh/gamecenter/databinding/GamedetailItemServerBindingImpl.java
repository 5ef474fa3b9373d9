/*
 * Binds a GameDetailServer to the server section: setServer or setVariable stores the value, sets
 * dirty bit 0x1 and requests a rebind, and executeBindings then sets the description view's
 * visibility and text. invalidateAll sets bit 0x2, and the 0x3 mask runs the bind step for either
 * bit. Title and list are reached by id and never written here.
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
 * Binds gamedetail_item_server: shows the server description when the server info asks for it; the adapter fills the calendar list.
 */
public class GamedetailItemServerBindingImpl extends GamedetailItemServerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the title and list are mapped by id; desTv has no id entry and is found by its
        // binding tag in slot 1, and its tag is cleared below once mapped.
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GamedetailItemServerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GamedetailItemServerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order is desTv, recyclerView, titleTv, taking slots 1, 3 and 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.desTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the invalidate bit, replacing a pending 0x1; both lie within the 0x3 mask,
            // so the pass still runs.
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
            // Unknown ids return false; the cast throws if a non-null value is not a
            // GameDetailServer.
            case 134:
                setServer((com.gh.gamecenter.entity.GameDetailServer) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setServer(@Nullable com.gh.gamecenter.entity.GameDetailServer server) {
        this.mServer = server;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Same id that setVariable maps to setServer.
        notifyPropertyChanged(134);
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
        com.gh.gamecenter.entity.GameDetailServer server = mServer;
        if ((dirtyFlags & 0x3L) != 0) {
            // The visibility flag is false for a null server and otherwise is getShowDes; e.g. a
            // server whose getShowDes is false passes false, while its description text is still
            // set below.
            com.gh.common.databind.BindingAdapters.visibleGone(desTv, server != null && server.getShowDes());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(desTv, server != null ? server.getDes() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
