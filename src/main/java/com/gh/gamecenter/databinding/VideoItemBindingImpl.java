/*
 * Video-grid item binding with no bound variables. It keeps the root ConstraintLayout plus a
 * poster image, a like icon and a like-count text, each located by view id. setVariable refuses
 * every id and executeBindings only zeroes the dirty flag, so views change only when callers write
 * to the typed fields directly.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

@SuppressWarnings("unchecked")
public class VideoItemBindingImpl extends VideoItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Poster, like icon and like count take slots 1 to 3 in that order, matching the casts in
        // the private constructor.
        sViewsWithIds.put(R.id.poster, 1);
        sViewsWithIds.put(R.id.video_like, 2);
        sViewsWithIds.put(R.id.video_like_count, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public VideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A four-slot array: slot 0 is the root and slots 1 to 3 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private VideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single flag and schedules a pass that only clears it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag here; hasPendingBindings stays true until a pass zeroes it.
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
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate; the flag is cleared and nothing else happens.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
