/*
 * Binds a home_recommend_item root to a HomeRecommend. mapBindings fills three slots by binding
 * tag: the root, the icon and the name. setRecommend or setVariable stores the entry and sets a
 * dirty bit. executeBindings, run after requestRebind, loads the icon and writes the name, passing
 * null to both adapters when no entry is set.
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
 * Binds home_recommend_item: shows the entry's icon and name.
 */
public class HomeRecommendItemBindingImpl extends HomeRecommendItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no id lookups: all three slots come from binding tags, which the constructor
        // clears.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeRecommendItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HomeRecommendItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.recommendIcon.setTag(null);
        this.recommendName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This must come last: it replaces the all-ones initial flags with 0x2 and schedules the
        // first pass only once every view field is assigned.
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
            // This is the only variable id accepted; other ids return false.
            case 136:
                setRecommend((com.gh.gamecenter.entity.HomeRecommend) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setRecommend(@Nullable com.gh.gamecenter.entity.HomeRecommend recommend) {
        this.mRecommend = recommend;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable matches, so callbacks registered for that property
        // hear of the change.
        notifyPropertyChanged(136);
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
        com.gh.gamecenter.entity.HomeRecommend recommend = mRecommend;
        // A fresh binding holds 0x2, or 0x3 if setRecommend runs before the first pass; a later
        // setRecommend alone leaves 0x1. Each of these passes the 0x3 mask.
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.common.databind.BindingAdapters.loadImage(recommendIcon, recommend != null ? recommend.getIcon() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(recommendName, recommend != null ? recommend.getName() : null);
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
