/*
 * Wraps the Amway search default layout, which includes the search default layout as a child
 * binding, and forwards each lifecycle step to that child. invalidateAll, hasPendingBindings and
 * executeBindings each handle this binding's own dirty bits first and then the child's. A change
 * reported by the child marks bit 0x1 here.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class FragmentAmwaySearchDefaultBindingImpl extends FragmentAmwaySearchDefaultBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: the root in 0, the included layout in 1 and noDataContainer in 2. The
        // include is attached to the root in slot 0.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"fragment_search_default"},
            new int[] {1},
            new int[] {R.layout.fragment_search_default});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.noDataContainer, 2);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentAmwaySearchDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAmwaySearchDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is watched. Field 0 is the included searchDefault binding, and its
        // changes are routed through onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[2]
            , (com.gh.gamecenter.databinding.FragmentSearchDefaultBinding) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the child so that its changes are reported back through onFieldChange.
        setContainedBinding(this.searchDefault);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full rebind reaches the included layout.
        this.searchDefault.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.searchDefault.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchDefault((com.gh.gamecenter.databinding.FragmentSearchDefaultBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchDefault(com.gh.gamecenter.databinding.FragmentSearchDefaultBinding SearchDefault, int fieldId) {
        // Only field id 0 marks this binding dirty. Other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The child runs its own pending bindings after this binding's flags are cleared.
        executeBindingsOn(this.searchDefault);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): searchDefault
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }
}
