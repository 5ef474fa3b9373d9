/*
 * Holds a list footer with a progress bar and a text view that have ids only, with no variables or
 * expressions. Its binding methods only keep the dirty-flag cycle: invalidateAll sets the single
 * bit and executeBindings clears it.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class ItemArticleDetailCommentFooterBindingImpl extends ItemArticleDetailCommentFooterBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.progressBar, 1);
        viewsWithIds.put(R.id.footerTv, 2);
    }
    // views
    private final android.widget.FrameLayout rootLayout;

    public ItemArticleDetailCommentFooterBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root FrameLayout at 0, the progress bar at 1 and the footer text at 2,
        // the last two found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private ItemArticleDetailCommentFooterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to write to views; clearing the flag stops hasPendingBindings from
            // reporting work.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, telling callers this layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag: 0x1 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
