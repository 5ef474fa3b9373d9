/*
 * Turns the held UpdateContent into the notes text and a labelled, conditionally visible history
 * entry. setContent stores the value and sets bit 0x1, and invalidateAll sets 0x2. executeBindings
 * takes and clears those bits under synchronized(this) before writing the views. If neither bit is
 * set, it leaves the views unchanged.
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
 * Binds game_update_content: shows the update notes and, when there are history versions, the entry to them with their count.
 */
public class GameUpdateContentBindingImpl extends GameUpdateContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GameUpdateContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root LinearLayout at 0, updateDes at 1 and historyApk at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GameUpdateContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's order, so index 2 becomes historyApk and
        // index 1 becomes updateDes.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.updateDes.setTag(null);
        this.historyApk.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones field value with 0x2, so the first pass runs even with no
        // content set.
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
            case 137:
                setContent((com.gh.gamecenter.gamedetail.entity.UpdateContent) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setContent(@Nullable com.gh.gamecenter.gamedetail.entity.UpdateContent content) {
        this.mContent = content;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable dispatches on, so setting the content by id or
        // directly has the same effect.
        notifyPropertyChanged(137);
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
        com.gh.gamecenter.gamedetail.entity.UpdateContent content = mContent;
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(updateDes, content != null ? content.getUpdateDes() : null);
            // A null content counts as zero history versions.
            int count = content != null ? content.getHistoryApkCount() : 0;
            com.gh.common.databind.BindingAdapters.visibleGone(historyApk, count > 0);
            // The label is written whatever the count, even when the entry is passed false.
            // Example: count 3 gives visibleGone(historyApk, true) and the text 历史版本(3), while
            // count 0 gives false and 历史版本(0).
            androidx.databinding.adapters.TextViewBindingAdapter.setText(historyApk, "历史版本(" + count + ")");
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
