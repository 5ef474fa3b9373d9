/*
 * Binds one hot search row to a SettingsEntity.HotSearch. The constructor maps four views, stores
 * this binding on the root's tag and asks for a first bind. setHotSearch stores the value, sets a
 * dirty bit and asks for a rebind. executeBindings reads and clears the bits under the lock and
 * writes the name text from the stored hot search. mDirtyFlags is the state these methods share,
 * always touched inside synchronized blocks.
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
 * Binds search_default_hot_item: looks up its views and applies the variables on each rebind.
 */
public class SearchDefaultHotItemBindingImpl extends SearchDefaultHotItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Rank and icon have ids but no expressions, so they get fixed slots 2 and 3; the name has
        // an expression and sits at slot 1, with the root at 0.
        sViewsWithIds.put(R.id.index, 2);
        sViewsWithIds.put(R.id.gameIcon, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchDefaultHotItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array size: root, name, rank and icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SearchDefaultHotItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.gh.common.view.GameIconView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Only the name and the root have their tags cleared, since those are the two views placed
        // by tag rather than by id.
        this.name.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's setTag(null), so the binding stored on the root's tag is kept.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 asks for a full rebind; executeBindings tests it together with 0x1, so
            // overwriting a pending 0x1 loses nothing.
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
            // Only the hot search variable id is accepted; any other id returns false.
            case 182:
                setHotSearch((com.gh.gamecenter.entity.SettingsEntity.HotSearch) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setHotSearch(@Nullable com.gh.gamecenter.entity.SettingsEntity.HotSearch hotSearch) {
        this.mHotSearch = hotSearch;
        synchronized(this) {
            // OR keeps a pending 0x2, so a set after invalidateAll still does a full pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding before the rebind is scheduled.
        notifyPropertyChanged(182);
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
            // Snapshot and clear under the lock, so a setHotSearch during the pass sets new bits
            // and brings another pass.
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.SettingsEntity.HotSearch hotSearch = mHotSearch;
        // Mask 0x3 covers both bits. For example, flags 0x2 with no hot search set the name to
        // null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, hotSearch != null ? hotSearch.getName() : null);
        }
    }

    /**
     * The all-ones start is replaced by invalidateAll in the constructor, because field
     * initializers run before the constructor body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
