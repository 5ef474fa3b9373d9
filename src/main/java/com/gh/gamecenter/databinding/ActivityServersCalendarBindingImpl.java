/*
 * Wires the servers calendar layout to its view fields and to three included child bindings:
 * toolbar, loading and no-connection. It has no data variables, so its own binding pass only
 * clears the dirty flags and runs the three children in order. The loading and no-connection
 * bindings are observed local fields 0 and 1, whose whole-object changes set bits 0x1 and 0x2.
 * invalidateAll sets 0x4 and invalidates every child.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class ActivityServersCalendarBindingImpl extends ActivityServersCalendarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // All three includes hang off the root at slots 1, 2 and 3, matched by position to the
        // three layout names.
        sIncludes.setIncludes(
            0, new String[] {"reuse_toolbar", "reuse_loading", "reuse_no_connection"}, new int[] {1, 2, 3}, new int[] {R.layout.reuse_toolbar, R.layout.reuse_loading, R.layout.reuse_no_connection});
        // Ids take slots 4 to 11, giving the 12-slot array passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_container, 4);
        sViewsWithIds.put(R.id.hint, 5);
        sViewsWithIds.put(R.id.year, 6);
        sViewsWithIds.put(R.id.previous_month, 7);
        sViewsWithIds.put(R.id.cur_month, 8);
        sViewsWithIds.put(R.id.next_month, 9);
        sViewsWithIds.put(R.id.recycler_view, 10);
        sViewsWithIds.put(R.id.des, 11);
    }
    // views
    private final com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar;
    private final android.widget.RelativeLayout rootLayout;

    public ActivityServersCalendarBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityServersCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the observed loading and no-connection bindings. The toolbar is not passed
        // up and is not observed.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (com.gh.gamecenter.databinding.ReuseLoadingBinding) bindings[2]
            , (com.gh.gamecenter.databinding.ReuseNoConnectionBinding) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        setContainedBinding(this.loading);
        setContainedBinding(this.noConnection);
        // Stored here rather than in the parent class, so only this class can reach the toolbar
        // binding.
        this.toolbar = (com.gh.gamecenter.databinding.ReuseToolbarBinding) bindings[1];
        setContainedBinding(this.toolbar);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x4, which also overwrites the all-ones starting value.
                // It then makes each child redo its bindings.
                mDirtyFlags = 0x4L;
        }
        this.toolbar.invalidateAll();
        this.loading.invalidateAll();
        this.noConnection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work makes this binding report pending too, because this
        // binding's pass runs them.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (loading.hasPendingBindings()) {
            return true;
        }
        if (noConnection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Called with BR ids by DataBindingUtil users and by parent bindings.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Field 0 is the loading binding and field 1 the no-connection binding. In each handler,
        // fieldId 0 sets that binding's bit, and any other field id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeLoading((com.gh.gamecenter.databinding.ReuseLoadingBinding) variable, fieldId);
            case 1 :
                return onChangeNoConnection((com.gh.gamecenter.databinding.ReuseNoConnectionBinding) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeLoading(com.gh.gamecenter.databinding.ReuseLoadingBinding Loading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNoConnection(com.gh.gamecenter.databinding.ReuseNoConnectionBinding NoConnection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view here depends on the flags, so they are cleared without being read. Clearing
            // still matters, because hasPendingBindings reports true while any bit is set.
            mDirtyFlags = 0;
        }
        // Children run in the order toolbar, loading, no-connection.
        executeBindingsOn(toolbar);
        executeBindingsOn(loading);
        executeBindingsOn(noConnection);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): noConnection
        flag 2 (0x4L): null
    flag mapping end*/
}
