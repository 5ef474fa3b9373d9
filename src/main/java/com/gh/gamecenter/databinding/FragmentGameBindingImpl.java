/*
 * Binds the game fragment layout to a single LoadStatus variable and shows or hides the list, the
 * refresh layout, and the included no-connection and loading layouts to match it. setLoadStatus
 * marks bit 0x1 and requests a rebind. executeBindings compares the status against INIT_FAILED and
 * INIT_LOADING, then applies five view updates and passes the raw status to the refresh adapter.
 * The included bindings are invalidated and executed together with this one.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gh.common.view.TouchSlopRecyclerView;
import com.gh.gamecenter.baselist.LoadStatus;
import com.fenvifen.view.CheckableImageView;
import com.steam.app.R;

public class FragmentGameBindingImpl extends FragmentGameBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsIdMap;

    static {
        // Seven slots in all: the root includes the no-connection layout in slot 3 and the loading
        // layout in slot 4.
        includedLayouts = new ViewDataBinding.IncludedLayouts(7);
        includedLayouts.setIncludes(
                0, new String[]{"reuse_no_connection", "reuse_loading"},
                new int[]{3, 4},
                new int[]{R.layout.reuse_no_connection,
                        R.layout.reuse_loading});
        // Slots 5 and 6 hold views that have ids but no expressions. Slots 1 and 2 come from view
        // tags.
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.game_skeleton_container, 5);
        viewsIdMap.put(R.id.replace_data_button, 6);
    }
    private final RelativeLayout rootLayout;
    private final ReuseNoConnectionBinding reuseNoConnection;
    private final ReuseLoadingBinding reuseLoading;
    /**
     * Bit 0x1 means the status changed and 0x2 means a full invalidate. Bits 0x4 to 0x200 exist
     * only in the local copy, where they record branches.
     */
    private long mDirtyFlags = -1L;

    public FragmentGameBindingImpl(final DataBindingComponent bindingComponent,
                                   final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts,
                viewsIdMap));
    }

    private FragmentGameBindingImpl(final DataBindingComponent bindingComponent, final View root,
                                    final Object[] bindings) {
        // The recycler view sits in slot 2 and the refresh layout in slot 1. Both are tagged views
        // with expressions.
        super(bindingComponent, root, 0, (TouchSlopRecyclerView) bindings[2],
                (SwipeRefreshLayout) bindings[1], (FrameLayout) bindings[5],
                (CheckableImageView) bindings[6]);
        this.recyclerView.setTag(null);
        this.refreshLayout.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reuseNoConnection = (ReuseNoConnectionBinding) bindings[3];
        setContainedBinding(this.reuseNoConnection);
        this.reuseLoading = (ReuseLoadingBinding) bindings[4];
        setContainedBinding(this.reuseLoading);
        setRootTag(root);
        // Called after the included bindings are assigned, because invalidateAll uses them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is inside the 0x3 mask, so the first pass applies every visibility even
            // while the status is still null.
            mDirtyFlags = 0x2L;
        }
        reuseNoConnection.invalidateAll();
        reuseLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (reuseNoConnection.hasPendingBindings()) {
            return true;
        }
        if (reuseLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLoadStatus(LoadStatus LoadStatus) {
        // The id 35 matches the case in setVariable. The status is stored before the dirty bit is
        // set.
        this.mLoadStatus = LoadStatus;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // A snapshot taken under the lock keeps a concurrent setter's bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.baselist.LoadStatus dataType = mLoadStatus;
        boolean loadingVisible = false;
        boolean recyclerViewVisible = false;
        boolean dataTypeInitFailed = false;
        boolean dataTypeInitLoading = false;
        boolean refreshLayoutVisible = false;
        boolean noConnectionVisible = false;

        // For example, INIT_LOADING shows the loading view, hides the list, keeps the refresh
        // layout and hides no-connection. INIT_FAILED hides the refresh layout, shows
        // no-connection and hides loading. A null status matches neither case, so the list and the
        // refresh layout show.
        if ((dirtyFlags & 0x3L) != 0) {


            // read dataType == InitFailed
            dataTypeInitFailed = (dataType) == (com.gh.gamecenter.baselist.LoadStatus.INIT_FAILED);
            // read dataType == InitLoading
            dataTypeInitLoading = (dataType) == (com.gh.gamecenter.baselist.LoadStatus.INIT_LOADING);
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataTypeInitFailed) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (dataTypeInitLoading) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }


            // read !dataTypeInitFailed
            refreshLayoutVisible = !dataTypeInitFailed;
            // read dataType == InitFailed ? true : false
            noConnectionVisible = dataTypeInitFailed;
            // read dataType == InitLoading
            loadingVisible =
                    dataTypeInitLoading;
            // read !(dataType == InitLoading)
            recyclerViewVisible =
                    !dataTypeInitLoading;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.common.databind.BindingAdapters.visibleGone(this.recyclerView,
                    recyclerViewVisible);
            // Receives the raw status, which may be null before the first setLoadStatus.
            com.gh.common.databind.BindingAdapters.setRefreshStatus(this.refreshLayout,
                    dataType);
            com.gh.common.databind.BindingAdapters.visibleGone(this.refreshLayout,
                    refreshLayoutVisible);
            com.gh.common.databind.BindingAdapters.visibleGone(this.reuseNoConnection.getRoot(),
                    noConnectionVisible);
            com.gh.common.databind.BindingAdapters.visibleGone(this.reuseLoading.getRoot(),
                    loadingVisible);
        }
        // Included bindings are executed after the visibility changes to their roots.
        executeBindingsOn(reuseNoConnection);
        executeBindingsOn(reuseLoading);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only id 35 is handled. Any other id returns false, and a value of the wrong type throws
        // ClassCastException.
        switch (variableId) {
            case 35:
                setLoadStatus((com.gh.gamecenter.baselist.LoadStatus) variable);
                return true;
        }
        return false;
    }
}
