/*
 * Wraps an included video_item binding with a status text and coordinates the nested binding with
 * this one. Refreshes and pending-work checks are passed down to videoItem. A change reported by
 * videoItem sets bit 0x1 here, and each pass clears the flags and then runs the nested binding's
 * pending work. This binding has no variables of its own, so the status text is written only by
 * callers.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

@SuppressWarnings("unchecked")
public class VideoStatusItemBindingImpl extends VideoStatusItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots. The root, at index 0, includes layout video_item, whose binding goes into
        // slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"video_item"},
            new int[] {1},
            new int[] {R.layout.video_item});
        sViewsWithIds = new SparseIntArray();
        // The status text is located by id at slot 2.
        sViewsWithIds.put(R.id.status, 2);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public VideoStatusItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private VideoStatusItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives one observed local field, slot 0, which onFieldChange maps to videoItem.
        super(bindingComponent, root, 1
            , (VideoItemBinding) bindings[1]
            , (TextView) bindings[2]
            );
        // Registers this binding as the container of videoItem, so the nested binding's updates
        // are tied to this binding's passes.
        setContainedBinding(this.videoItem);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 over the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        // Passes the full refresh down, so the included layout is also marked dirty.
        videoItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also true while the nested binding has pending work, even when this binding's own flags
        // are zero.
        if (videoItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is videoItem, as set up by the count of 1 in the constructor.
            case 0 :
                return onChangeVideoItem((VideoItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVideoItem(VideoItemBinding object, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for all properties
            case 0: {
                // Marks bit 0x1 and returns true to report the change as handled; any other field
                // id returns false.
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken only to zero the flags. This binding has nothing of its own to
        // bind, so the pass just runs videoItem's pending bindings.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(videoItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): videoItem
        flag 1 (0x2L): null
    flag mapping end*/
}
