/*
 * Fills the activity-label row from one ActivityLabelEntity. setActivityLabel, or setVariable with
 * id 16, stores the entity, sets bit 0x1 and schedules a pass. executeBindings then copies the
 * entity's name and description into nameView and descView. Bit 0x2, set by invalidateAll, forces
 * the same full pass, and the arrow image is never written.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.gh.gamecenter.entity.ActivityLabelEntity;
import com.steam.app.R;

@SuppressWarnings("unchecked")
public class VideoLabelItemBindingImpl extends VideoLabelItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the arrow is located by id, at slot 3; the name (slot 1) and description (slot 2)
        // are found through their binding tags.
        sViewsWithIds.put(R.id.arrowIv, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public VideoLabelItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VideoLabelItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order of arrow, description, name, so the slots read 3,
        // 2, 1.
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        // Tags are cleared only on the two text views and the root, the views that were found by
        // tag.
        this.descView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 over the all-ones start value; the 0x3 mask in executeBindings still
                // matches it.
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
    public void setActivityLabel(@Nullable ActivityLabelEntity entity) {
        // Stores the entity before marking bit 0x1, so the pass reads the new value. Null is
        // allowed and blanks both texts.
        this.mActivityLabel = entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 16 is accepted; a wrong value type throws ClassCastException at the cast.
        switch (variableId) {
            case 16:
                setActivityLabel((ActivityLabelEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change can be handled.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags under the lock, then binds outside it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActivityLabelEntity activityLabel = mActivityLabel;
        String activityLabelName = null;
        String activityLabelDesc = null;

        // Either the variable bit 0x1 or the full-refresh bit 0x2 triggers a full recompute.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null entity leaves both strings null, so each text view is set to null.
                if (activityLabel != null) {
                    // read activityLabel.name
                    activityLabelName = activityLabel.getName();
                    // read activityLabel.desc
                    activityLabelDesc = activityLabel.getDesc();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Both texts are written on every pass, changed or not.
            TextViewBindingAdapter.setText(this.descView, activityLabelDesc);
            TextViewBindingAdapter.setText(this.nameView, activityLabelName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activityLabel
        flag 1 (0x2L): null
    flag mapping end*/
}
