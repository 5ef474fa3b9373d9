/*
 * Maps a DownloadDialogSectionType to a fixed title. setSection sets bit 0x1 and invalidateAll
 * sets bit 0x2. executeBindings takes and clears the bits under the lock and, on either one,
 * compares mSection with INSTALLED and OTHER and writes the matching title. The title view is
 * found by tag into slot 1, and the root is slot 0.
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
 * Binds download_dialog_section_item: titles the section by its type.
 */
public class DownloadDialogSectionItemBindingImpl extends DownloadDialogSectionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views are tagged, so none is looked up by id.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DownloadDialogSectionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DownloadDialogSectionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.sectionTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first bind runs with a null section, which clears the title until setSection is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            case 121:
                // Id 121 matches the id setSection passes to notifyPropertyChanged. Other ids
                // return false.
                setSection((com.gh.download.dialog.DownloadDialogSectionType) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setSection(@Nullable com.gh.download.dialog.DownloadDialogSectionType section) {
        this.mSection = section;
        synchronized(this) {
            // Bit 0x1 marks the section as changed, and OR-ing keeps a pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(121);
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
            // Reading and clearing the flags in one locked step keeps a concurrent setSection from
            // being lost.
            mDirtyFlags = 0;
        }
        // Read once into a local, so both comparisons and the write use the same value.
        com.gh.download.dialog.DownloadDialogSectionType section = mSection;
        if ((dirtyFlags & 0x3L) != 0) {
            String title = null;
            // Compared by reference. A null section, or one equal to neither constant, leaves
            // title null, and the text is cleared.
            if (section == com.gh.download.dialog.DownloadDialogSectionType.INSTALLED) {
                title = "已安装的版本";
            } else if (section == com.gh.download.dialog.DownloadDialogSectionType.OTHER) {
                title = "其他版本";
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(sectionTitle, title);
        }
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
