/*
 * Maps the ten ID'd views of the package-check layout, plus its LinearLayout root, into the fields
 * of FragmentPackageCheckBinding, and binds no variables. mapBindings fills an 11-slot array in
 * which slot 0 is the root and slots 1 to 10 come from sViewsWithIds. The private constructor
 * casts each slot into the superclass in that class's field order. The dirty-flag bookkeeping
 * runs, but executeBindings writes nothing to the views, so a pass only clears pending work.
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
 * Binds fragment_package_check: maps the views; the dialog fills them in code.
 */
public class FragmentPackageCheckBindingImpl extends FragmentPackageCheckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the view's slot in the array mapBindings returns. Slot 0 is kept for the
        // root, so these run 1 to 10 and the size passed below is 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_tv, 1);
        sViewsWithIds.put(R.id.content_tv, 2);
        sViewsWithIds.put(R.id.progress_view, 3);
        sViewsWithIds.put(R.id.progress_text, 4);
        sViewsWithIds.put(R.id.container_layout, 5);
        sViewsWithIds.put(R.id.package_rv, 6);
        sViewsWithIds.put(R.id.link_hint_tv, 7);
        sViewsWithIds.put(R.id.no_remind_again_cb, 8);
        sViewsWithIds.put(R.id.cancel_tv, 9);
        sViewsWithIds.put(R.id.download_btn, 10);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentPackageCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentPackageCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass parameter order, not index order. For example, bindings[5],
        // the container LinearLayout, is the second view argument. A cast throws
        // ClassCastException if the view type at that ID changes in the layout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.CheckBox) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag, then setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With no variables, 0x1 is the only flag, and it stands for a full rebind.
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
        // The layout declares no variables, so every id is refused with false.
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
            // Only resets the flags, so hasPendingBindings turns false after one pass.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts all ones so that any check reports pending work until invalidateAll in the
     * constructor narrows it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
