/*
 * Connects the video game page layout to sixteen view slots and binds no data. It has no included
 * layouts and no variables. setVariable rejects every id, field changes are ignored, and a binding
 * pass only clears the one dirty flag 0x1 that invalidateAll sets in the constructor.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class ActivityVideoGameBindingImpl extends ActivityVideoGameBinding {

    /**
     * No include table is needed, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Ids take slots 1 to 15; slot 0 is the root LinearLayout.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.status_bar, 1);
        viewIdMap.put(R.id.normal_toolbar, 2);
        viewIdMap.put(R.id.normal_title, 3);
        viewIdMap.put(R.id.appbar, 4);
        viewIdMap.put(R.id.head_container, 5);
        viewIdMap.put(R.id.game_icon, 6);
        viewIdMap.put(R.id.game_name, 7);
        viewIdMap.put(R.id.video_count_name, 8);
        viewIdMap.put(R.id.video_count, 9);
        viewIdMap.put(R.id.like_count_name, 10);
        viewIdMap.put(R.id.like_count, 11);
        viewIdMap.put(R.id.tab_container, 12);
        viewIdMap.put(R.id.tab_indicator, 13);
        viewIdMap.put(R.id.tab_layout, 14);
        viewIdMap.put(R.id.viewpager, 15);
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ActivityVideoGameBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 16 is the root plus the fifteen mapped ids, and it must grow if an id is added to
        // viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, includedLayouts, viewIdMap));
    }
    private ActivityVideoGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. The casts follow the parent's parameter order, not
        // slot order, so slot 4 comes first and slot 15 last; reordering them would hand views to
        // the wrong fields or fail a cast.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.gh.common.view.GameIconView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (com.gh.common.view.StatusBarView) bindings[1]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.gh.common.view.TabIndicatorView) bindings[13]
            , (com.google.android.material.tabs.TabLayout) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.fenvifen.view.NoScrollableViewPager) bindings[15]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 replaces the all-ones value the field starts with, so after
                // construction only this bit is set until the first pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until a binding pass has cleared the flag, and again
        // after each invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable id is accepted, so any caller setting one gets false and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Called with BR ids by DataBindingUtil users and by parent bindings.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound from data, so the pass only clears the flag under the same lock that
        // invalidateAll uses.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
