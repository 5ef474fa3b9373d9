/*
 * Holds the views of one history-APK row and writes the update description of the bound ApkEntity
 * into updateDescTv. Setters and invalidateAll only mark bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, and applies the text when
 * either bit is set.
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
 * Binds item_history_apk: looks up its views and applies the variables on each rebind.
 */
public class ItemHistoryApkBindingImpl extends ItemHistoryApkBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, giving
        // the 5 slots passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.versionTv, 1);
        sViewsWithIds.put(R.id.releaseDateTv, 2);
        sViewsWithIds.put(R.id.downloadBtn, 3);
        sViewsWithIds.put(R.id.updateDescTv, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemHistoryApkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemHistoryApkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes the views in its own parameter order, hence slots 3, 2, 4,
        // 1; the leading 0 is the number of observed fields.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.gh.common.view.ExpandTextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full rebind; setApk uses 0x1, and executeBindings reacts to either
            // through the 0x3 mask.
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
            // Only variable id 3 is handled; any other id returns false so the caller knows it was
            // not taken.
            case 3:
                setApk((com.gh.gamecenter.entity.ApkEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setApk(@Nullable com.gh.gamecenter.entity.ApkEntity apk) {
        this.mApk = apk;
        synchronized(this) {
            // Marks the APK as changed under the lock that executeBindings also takes before
            // reading the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.ApkEntity apk = mApk;
        // With 0x1 or 0x2 set the description is rewritten; a null APK clears the text.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.updateDescTv, apk != null ? apk.getUpdateDesc() : null);
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
