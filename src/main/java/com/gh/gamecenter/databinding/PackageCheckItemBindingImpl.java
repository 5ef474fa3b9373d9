/*
 * Shows a DetectionObjectEntity's text in the row's detection TextView. setDetectionObject or
 * setVariable stores the object and marks it dirty. executeBindings then clears the flags under
 * the lock and writes the text.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gh.gamecenter.entity.DetectionObjectEntity;
import com.steam.app.R;

public class PackageCheckItemBindingImpl extends PackageCheckItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // statusTv is only looked up by id into slot 2; nothing in this class writes to it.
        sViewsWithIds.put(R.id.statusTv, 2);
    }
    private final ConstraintLayout mboundView0;
    private final TextView detectionTextView;

    public PackageCheckItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0, the bound detection text at 1, and statusTv at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PackageCheckItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.detectionTextView = (TextView) bindings[1];
        this.detectionTextView.setTag(null);
        setRootTag(root);
        // The initial full rebind sets the detection text to null before any object is set.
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
    public void setDetectionObject(DetectionObjectEntity detectionObject) {
        this.mDetectionObject = detectionObject;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 16 is the id that setVariable routes back to this setter.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String detectionObjectText = null;
        DetectionObjectEntity detectionObject = mDetectionObject;
        long objectDirty = dirtyFlags & 0x3L;

        // The text is read only when something is dirty and the object exists. A null object
        // leaves the text null, which clears the view.
        if (objectDirty != 0 && detectionObject != null) {
            detectionObjectText = detectionObject.getText();
        }
        if (objectDirty != 0) {
            TextViewBindingAdapter.setText(this.detectionTextView, detectionObjectText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 16:
                // Any other id returns false; a value of another type fails the cast.
                setDetectionObject((DetectionObjectEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is no change to report.
        return false;
    }

    // dirty flag: 0x1 detectionObject changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
