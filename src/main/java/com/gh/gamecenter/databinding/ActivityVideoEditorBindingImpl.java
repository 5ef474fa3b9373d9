/*
 * Attaches the video editor layout to its views and to an included toolbar binding, with no data
 * variables of its own. The constructor maps five slots, passes three views to the parent, and
 * keeps the toolbar privately as a contained child. It then marks the binding dirty. Each later
 * binding pass clears the single flag 0x1 and runs the toolbar's bindings.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class ActivityVideoEditorBindingImpl extends ActivityVideoEditorBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root includes the toolbar at slot 1, and slots 2 to 4 come from the id map, five
        // slots in all.
        sIncludes.setIncludes(
            0, new String[] {"reuse_toolbar"}, new int[] {1}, new int[] {R.layout.reuse_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 2);
        sViewsWithIds.put(R.id.review, 3);
        sViewsWithIds.put(R.id.receiveIv, 4);
    }
    // views
    private final com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityVideoEditorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityVideoEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. Views are passed in the parent's parameter order,
        // slot 4, then 3, then 2, the reverse of the id map; changing the order would hand views
        // to the wrong fields or fail a cast.
        super(bindingComponent, root, 0
            , (com.gh.common.view.CropImageCustom) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.VideoView) bindings[2]
            );
        this.toolbar = (com.gh.gamecenter.databinding.ReuseToolbarBinding) bindings[1];
        // Linking the toolbar routes its rebind requests through this binding.
        setContainedBinding(this.toolbar);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 replaces the all-ones starting value, so only this bit is set
                // until the next pass.
                mDirtyFlags = 0x1L;
        }
        // A full refresh here also refreshes the toolbar.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because this binding's pass is what
        // runs it.
        if (toolbar.hasPendingBindings()) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flag drives no view of this binding. It is cleared so that hasPendingBindings stops
        // reporting work once the pass has run.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
