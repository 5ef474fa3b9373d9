/*
 * Fills one community_search_hot_item row from an index and a CommunityHotSearch. Each setter
 * stores its value, sets its own dirty bit (0x1 for index, 0x2 for entity) and requests a rebind;
 * invalidateAll uses 0x4. executeBindings then redraws only the views affected by the bits it
 * took. The rank text and color change with the index, the title and introduction with the entity,
 * and everything after a full invalidation.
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
 * Binds community_search_hot_item: looks up its views and applies the variables on each rebind.
 */
public class CommunitySearchHotItemBindingImpl extends CommunitySearchHotItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CommunitySearchHotItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the ConstraintLayout root, 1 indexTv, 2 title and 3 introduction; the
        // constructor's casts depend on this order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CommunitySearchHotItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.indexTv.setTag(null);
        this.title.setTag(null);
        this.introduction.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures both groups of views are written on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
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
            // Ids 64 and 16 select index and entity; the casts throw if a value of another type is
            // passed.
            case 64:
                setIndex((Integer) variable);
                return true;
            case 16:
                setEntity((com.gh.gamecenter.qa.entity.CommunityHotSearch) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setIndex(@Nullable Integer index) {
        this.mIndex = index;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }

    @Override
    public void setEntity(@Nullable com.gh.gamecenter.qa.entity.CommunityHotSearch entity) {
        this.mEntity = entity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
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
            mDirtyFlags = 0;
        }
        Integer index = this.mIndex;
        com.gh.gamecenter.qa.entity.CommunityHotSearch entity = this.mEntity;
        // Mask 0x5 means index changed or full invalidation; changing only the entity (0x2) leaves
        // the rank untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            // A null index unboxes to 0, which falls through to the default color and shows the
            // text 0.
            int rank = androidx.databinding.ViewDataBinding.safeUnbox(index);
            // Ranks 1, 2 and 3 each get their own color resource, and all other ranks share
            // text_999999; for example, index 2 shows 2 in text_FF700F.
            int color = rank == 1 ? R.color.text_FF4147 : rank == 2 ? R.color.text_FF700F : rank == 3 ? R.color.text_FFB749 : R.color.text_999999;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.indexTv, String.valueOf(rank));
            this.indexTv.setTextColor(getColorFromResource(this.indexTv, color));
        }
        // Mask 0x6 means entity changed or full invalidation.
        if ((dirtyFlags & 0x6L) != 0) {
            String introduction = entity != null ? entity.getIntroduction() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, entity != null ? entity.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.introduction, introduction);
            // The introduction view is hidden when the text is null or empty, so a null entity
            // shows a null title and no introduction.
            com.gh.common.databind.BindingAdapters.visibleGone(this.introduction, introduction != null && !introduction.isEmpty());
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
