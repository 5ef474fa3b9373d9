/*
 * Binds the background-preview fragment layout, which declares no binding variables, so the
 * binding only gives typed access to its views. The public constructor has mapBindings walk the
 * inflated tree once and fill an array, and the private constructor hands those slots to the
 * superclass fields. After that, the dirty-flag cycle is a formality: a rebind runs
 * executeBindings, which only clears the flag.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gh.common.view.CustomSeekBar;
import com.steam.app.R;

public class FragmentBackgroundPreviewBindingImpl extends FragmentBackgroundPreviewBinding {

    /**
     * Stays null because this layout includes no other binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsIdMap;

    static {
        includedLayouts = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, so ids take
        // slots 1 to 15.
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.normal_toolbar_container, 1);
        viewsIdMap.put(R.id.normal_toolbar, 2);
        viewsIdMap.put(R.id.normal_title, 3);
        viewsIdMap.put(R.id.mineContainer, 4);
        viewsIdMap.put(R.id.mineGhIv, 5);
        viewsIdMap.put(R.id.previewMineIv, 6);
        viewsIdMap.put(R.id.homeContainer, 7);
        viewsIdMap.put(R.id.personalHomeIv, 8);
        viewsIdMap.put(R.id.previewHomeIv, 9);
        viewsIdMap.put(R.id.changeBackgroundTv, 10);
        viewsIdMap.put(R.id.alphaTv, 11);
        viewsIdMap.put(R.id.alphaSeek, 12);
        viewsIdMap.put(R.id.blurTv, 13);
        viewsIdMap.put(R.id.blurSeek, 14);
        viewsIdMap.put(R.id.commitTv, 15);
    }
    private final RelativeLayout rootLayout;
    /**
     * Starts with every bit set. The constructor then narrows it to 0x1 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentBackgroundPreviewBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        // The count 16 is the root slot plus the 15 mapped ids. It must match the largest slot in
        // viewsIdMap plus one, or mapBindings has no room for it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewsIdMap));
    }

    private FragmentBackgroundPreviewBindingImpl(final DataBindingComponent bindingComponent,
                                                 final View root, final Object[] bindings) {
        // Each cast index must match the slot given to that id in viewsIdMap. For example,
        // alphaSeek is slot 12 and is passed as the first CustomSeekBar.
        super(bindingComponent, root, 0, (CustomSeekBar) bindings[12], (TextView) bindings[11], (CustomSeekBar) bindings[14], (TextView) bindings[13], (TextView) bindings[10], (TextView) bindings[15], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[4], (ImageView) bindings[5], (TextView) bindings[3], (Toolbar) bindings[2], (RelativeLayout) bindings[1], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[6]);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one pending pass, so hasPendingBindings reports true until the first rebind runs.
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
        synchronized (this) {
            // No expressions exist, so this only clears the pending state.
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable field change ever triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Rejects every variable id, because the layout declares no variables.
        return false;
    }
}
