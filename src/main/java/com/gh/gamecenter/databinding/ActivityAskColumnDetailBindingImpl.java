/*
 * Implements the column-detail binding. mapBindings fills a 17-slot array from the layout: slot 0
 * is the root LinearLayout and slot 1 a FrameLayout, slots 2 to 4 hold the icon, name and
 * description, and slots 5 to 8 hold the included layouts. Slots 9 to 16 are the views found by
 * id. Setters and field changes set bits in mDirtyFlags and request a rebind. executeBindings then
 * reads and clears those bits, refreshes the header when the entity bits are set, and runs the
 * included bindings. invalidateAll and hasPendingBindings also cover the four included bindings,
 * so the whole screen updates and reports as one unit.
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
 * Binds activity_ask_column_detail: looks up its views and applies the variables on each rebind.
 */
public class ActivityAskColumnDetailBindingImpl extends ActivityAskColumnDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The toolbar layout is included inside slot 0, the root, and its binding goes to slot 5.
        sIncludes.setIncludes(0,
            new String[] {"reuse_toolbar"},
            new int[] {5},
            new int[] {R.layout.reuse_toolbar});
        // The three status layouts sit inside slot 1, the FrameLayout, and their bindings go to
        // slots 6, 7 and 8 in that order.
        sIncludes.setIncludes(1,
            new String[] {"reuse_loading", "reuse_no_connection", "reuse_none_data"},
            new int[] {6, 7, 8},
            new int[] {R.layout.reuse_loading, R.layout.reuse_no_connection, R.layout.reuse_none_data});
        // Views with ids but no bound expression get the fixed slots 9 to 16, which the
        // constructor casts by the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_actionbar, 9);
        sViewsWithIds.put(R.id.bar_back, 10);
        sViewsWithIds.put(R.id.bar_search_edit, 11);
        sViewsWithIds.put(R.id.bar_question_btn, 12);
        sViewsWithIds.put(R.id.column_detail_appbar, 13);
        sViewsWithIds.put(R.id.tab_layout, 14);
        sViewsWithIds.put(R.id.tab_indicator, 15);
        sViewsWithIds.put(R.id.column_detail_viewpager, 16);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;

    public ActivityAskColumnDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 must match the number of slots used in the index tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityAskColumnDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 4 as the local field count, matching the ids 0 to 3 handled in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.EditText) bindings[11]
            , (com.google.android.material.appbar.AppBarLayout) bindings[13]
            , (com.gh.common.view.ExpandTextView) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[16]
            , (com.gh.gamecenter.databinding.ReuseLoadingBinding) bindings[6]
            , (com.gh.gamecenter.databinding.ReuseNoConnectionBinding) bindings[7]
            , (com.gh.gamecenter.databinding.ReuseNoneDataBinding) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.gh.common.view.TabIndicatorView) bindings[15]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (com.gh.gamecenter.databinding.ReuseToolbarBinding) bindings[5]
            );
        // mapBindings found these views by their binding tags; the tags are cleared once the views
        // are found.
        this.columnDetailIcon.setTag(null);
        this.columnDetailName.setTag(null);
        this.columnDetailDesc.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Registering the included bindings ties them to this one, so they are handled together
        // with it.
        setContainedBinding(this.toolbar);
        setContainedBinding(this.loading);
        setContainedBinding(this.noConnection);
        setContainedBinding(this.noneData);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the header even before any entity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any earlier bits with 0x20 alone, which executeBindings treats like an
            // entity change and so redraws the header.
            mDirtyFlags = 0x20L;
        }
        toolbar.invalidateAll();
        loading.invalidateAll();
        noConnection.invalidateAll();
        noneData.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, or any pending work in one of the included bindings, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (loading.hasPendingBindings()) {
            return true;
        }
        if (noConnection.hasPendingBindings()) {
            return true;
        }
        if (noneData.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Only variable id 16 is accepted, and it is routed to setEntity; any other id returns
            // false so the caller knows it was not handled.
            case 16:
                setEntity((com.gh.gamecenter.qa.entity.AskTagGroupsEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setEntity(@Nullable com.gh.gamecenter.qa.entity.AskTagGroupsEntity entity) {
        this.mEntity = entity;
        synchronized(this) {
            // Bit 0x10 marks the entity as changed and is checked by executeBindings.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local fields 0 to 3 each set their own bit, 0x1 through 0x8, but only for
                // fieldId 0. Returning true asks the base class to schedule a rebind, and false
                // ignores the change.
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
            case 2:
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            case 3:
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets new bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.qa.entity.AskTagGroupsEntity entity = this.mEntity;
        // 0x30 covers the entity bit 0x10 and the invalidateAll bit 0x20, so either one refreshes
        // the header.
        if ((dirtyFlags & 0x30L) != 0) {
            // A null entity turns all three values into null, which clears the name and hides both
            // the icon and the description.
            String icon = entity != null ? entity.getIcon() : null;
            String name = entity != null ? entity.getName() : null;
            String des = entity != null ? entity.getDes() : null;
            com.gh.common.databind.BindingAdapters.loadImage(this.columnDetailIcon, icon);
            // For example, an empty icon string passes false to visibleGone, just as a null one
            // does.
            com.gh.common.databind.BindingAdapters.visibleGone(this.columnDetailIcon, icon != null && !icon.isEmpty());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.columnDetailName, name);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.columnDetailDesc, des);
            // A null or empty description passes false to visibleGone, while a null name is simply
            // set as the text.
            com.gh.common.databind.BindingAdapters.visibleGone(this.columnDetailDesc, des != null && !des.isEmpty());
        }
        // Included bindings run after the header, on every pass, whatever the dirty bits say.
        executeBindingsOn(toolbar);
        executeBindingsOn(loading);
        executeBindingsOn(noConnection);
        executeBindingsOn(noneData);
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll runs after this initializer
     * and replaces the value with 0x20.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
