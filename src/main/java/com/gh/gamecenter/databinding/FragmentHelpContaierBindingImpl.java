/*
 * Builds the view binding for a layout whose root FrameLayout holds two included layouts, an
 * empty-data view and a no-connection view, plus eleven other slots found by id; the class
 * declares no variables of its own. The constructor maps the view tree into a 12-slot array, hands
 * the slots to the superclass, and registers both includes as contained bindings before
 * invalidating everything. Dirty bits are 0x1 for a change in the empty-data include, 0x2 for the
 * no-connection include and 0x4 for a full invalidate. executeBindings only clears those bits and
 * forwards the pass to the two includes.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.steam.app.R;

public class FragmentHelpContaierBindingImpl extends FragmentHelpContaierBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The size 12 matches the count given to mapBindings; root slot 0 hosts the includes,
        // which land in slots 1 and 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"reuse_none_data", "reuse_no_connection"}, new int[]{1, 2}, new int[]{R.layout.reuse_none_data, R.layout.reuse_no_connection});
        // Maps each resource id to the binding slot it fills, covering slots 3 to 11, so
        // mapBindings can locate those views by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.recommend_subject_container, 4);
        sViewsWithIds.put(R.id.search_bar, 5);
        sViewsWithIds.put(R.id.search_background, 6);
        sViewsWithIds.put(R.id.search_input, 7);
        sViewsWithIds.put(R.id.delete_button, 8);
        sViewsWithIds.put(R.id.search_button, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.content_container, 11);
    }

    // views
    @NonNull
    private final FrameLayout rootFrame;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentHelpContaierBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 12-entry array that the private constructor
        // indexes into.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentHelpContaierBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 means the two includes are observed as local fields 0 and 1,
        // the ids onFieldChange switches on.
        super(bindingComponent, root, 2
                , (CoordinatorLayout) bindings[3]
                , (FrameLayout) bindings[11]
                , (ImageView) bindings[8]
                , (ReuseNoConnectionBinding) bindings[2]
                , (ReuseNoneDataBinding) bindings[1]
                , (View) bindings[10]
                , (AppBarLayout) bindings[4]
                , (View) bindings[6]
                , (ConstraintLayout) bindings[5]
                , (TextView) bindings[9]
                , (EditText) bindings[7]
        );
        // Linking the includes as contained bindings lets this binding's rebind pass drive theirs.
        this.setContainedBinding(reuseNoConnection);
        this.setContainedBinding(reuseNoneData);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.setRootTag(root);
        // Marks everything dirty so the first pass binds this layout and both includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the single full-invalidate bit, then cascades the
            // invalidate to both includes.
            mDirtyFlags = 0x4L;
        }
        reuseNoneData.invalidateAll();
        reuseNoConnection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Bindings are pending if this object has dirty bits or if either include still has
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (reuseNoneData.hasPendingBindings()) {
            return true;
        }
        if (reuseNoConnection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the empty-data include and local field 1 is the no-connection include;
        // any other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeNoneData((ReuseNoneDataBinding) object, fieldId);
            case 1:
                return onChangeNoConnection((ReuseNoConnectionBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeNoneData(ReuseNoneDataBinding reuseNoneData, int fieldId) {
        // Only field id 0, meaning the whole include changed, dirties this binding. Returning true
        // asks for a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNoConnection(ReuseNoConnectionBinding reuseNoConnection, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view here is bound to an expression, so the bits are cleared without being read,
            // and only the includes are executed.
            mDirtyFlags = 0;
        }

        executeBindingsOn(reuseNoneData);
        executeBindingsOn(reuseNoConnection);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // With no variables declared, every variable id is refused with false.
        return false;
    }
}
