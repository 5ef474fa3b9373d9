/*
 * Applies the three show flags of the default search page to the views of their sections. Each
 * setter stores its value, ORs in its own dirty bit (history 0x1, hot tag 0x2, hot search 0x4) and
 * requests a rebind. invalidateAll sets 0x8 to force every section. executeBindings takes and
 * clears the flags under the lock, reads the three stored values, and updates only the sections
 * whose bit or the 0x8 bit is set. The setters and executeBindings share both the value fields and
 * the flag word.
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
 * Binds fragment_search_default: shows or hides the history, hot-tag and hot-search sections from showHistory, showHotTag and showHotSearch (null hides a section).
 */
public class FragmentSearchDefaultBindingImpl extends FragmentSearchDefaultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the two flex layouts are found by ID. Slots 1 to 7 are the views tagged in the
        // layout for binding expressions, and slot 0 is the root.
        sViewsWithIds.put(R.id.history_flex, 8);
        sViewsWithIds.put(R.id.hot_tag_flex, 9);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSearchDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root, seven bound views and the two flex layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentSearchDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.flexbox.FlexboxLayout) bindings[8]
            , (com.gh.common.view.LimitHeightLinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.google.android.flexbox.FlexboxLayout) bindings[9]
            , (com.gh.common.view.LimitHeightLinearLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags that mapBindings used to find these seven views.
        this.historyTitle.setTag(null);
        this.clearHistoryBtn.setTag(null);
        this.historyFlexContainer.setTag(null);
        this.hotTagTitle.setTag(null);
        this.hotTagFlexContainer.setTag(null);
        this.hotTitle.setTag(null);
        this.hotList.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 lies above the three variable bits, and every mask in executeBindings includes
            // it, so a full invalidate redraws all sections.
            mDirtyFlags = 0x8L;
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
            // 122, 123 and 124 are the ids of the three variables. Any other id returns false so
            // the caller knows it was not applied. A non-Boolean value throws ClassCastException
            // at the cast.
            case 122:
                setShowHistory((java.lang.Boolean) variable);
                return true;
            case 123:
                setShowHotTag((java.lang.Boolean) variable);
                return true;
            case 124:
                setShowHotSearch((java.lang.Boolean) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setShowHistory(@Nullable java.lang.Boolean showHistory) {
        this.mShowHistory = showHistory;
        synchronized(this) {
            // The lock guards only the flag word. executeBindings swaps the word under the same
            // lock, so a bit set here is not lost.
            mDirtyFlags |= 0x1L;
        }
        // Notifies this binding's property-change listeners before the rebind is queued.
        notifyPropertyChanged(122);
        super.requestRebind();
    }

    @Override
    public void setShowHotTag(@Nullable java.lang.Boolean showHotTag) {
        this.mShowHotTag = showHotTag;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(123);
        super.requestRebind();
    }

    @Override
    public void setShowHotSearch(@Nullable java.lang.Boolean showHotSearch) {
        this.mShowHotSearch = showHotSearch;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(124);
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
        java.lang.Boolean showHistory = mShowHistory;
        java.lang.Boolean showHotTag = mShowHotTag;
        java.lang.Boolean showHotSearch = mShowHotSearch;
        // 0x9 is the history bit 0x1 combined with the full bit 0x8. Example: after
        // setShowHotTag(true) alone the flags are 0x2. This block and the 0xc block are skipped,
        // and only the 0xa block runs.
        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox maps null to false, so an unset flag takes the same path as false.
            boolean show = androidx.databinding.ViewDataBinding.safeUnbox(showHistory);
            com.gh.common.databind.BindingAdapters.visibleGone(historyTitle, show);
            com.gh.common.databind.BindingAdapters.visibleGone(clearHistoryBtn, show);
            com.gh.common.databind.BindingAdapters.visibleGone(historyFlexContainer, show);
        }
        // 0xa is the hot-tag bit 0x2 combined with 0x8.
        if ((dirtyFlags & 0xaL) != 0) {
            boolean show = androidx.databinding.ViewDataBinding.safeUnbox(showHotTag);
            com.gh.common.databind.BindingAdapters.visibleGone(hotTagTitle, show);
            com.gh.common.databind.BindingAdapters.visibleGone(hotTagFlexContainer, show);
        }
        // 0xc is the hot-search bit 0x4 combined with 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
            boolean show = androidx.databinding.ViewDataBinding.safeUnbox(showHotSearch);
            com.gh.common.databind.BindingAdapters.visibleGone(hotTitle, show);
            com.gh.common.databind.BindingAdapters.visibleGone(hotList, show);
        }
    }

    /**
     * All ones until invalidateAll in the constructor replaces it with 0x8.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
