/*
 * Binds the poster-edit screen's layout to its view fields and carries no data variables, so its
 * binding pass only clears the dirty flag. The constructor finds every mapped view in one
 * mapBindings walk and hands them to the parent constructor by slot index. It then marks the
 * binding dirty and schedules a rebind. Later invalidateAll and executeBindings calls just set and
 * clear that single flag.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class ActivityPosterEditBindingImpl extends ActivityPosterEditBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Maps layout view ids to bindings-array slots 1 to 9; slot 0 holds the root ConstraintLayout.
     */
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.normal_toolbar_container, 1);
        viewIdMap.put(R.id.status_bar, 2);
        viewIdMap.put(R.id.normal_toolbar, 3);
        viewIdMap.put(R.id.normal_title, 4);
        viewIdMap.put(R.id.confirm, 5);
        viewIdMap.put(R.id.activity_view_pager, 6);
        viewIdMap.put(R.id.activity_tab_container, 7);
        viewIdMap.put(R.id.activity_tab_indicator, 8);
        viewIdMap.put(R.id.activity_tab_layout, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ActivityPosterEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 10 is the root plus the nine mapped ids and must grow with viewIdMap. No layout is
        // included here, so includedLayouts is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }
    private ActivityPosterEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields. The casts follow the parent constructor's
        // parameter order, so slot 7 comes first and slot 2 last. Reordering them would hand views
        // to the wrong fields or fail a cast.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (com.gh.common.view.TabIndicatorView) bindings[8]
            , (com.google.android.material.tabs.TabLayout) bindings[9]
            , (com.fenvifen.view.NoScrollableViewPager) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.gh.common.view.StatusBarView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit in use. Assigning it, rather than OR-ing, also replaces the
                // field's all-ones starting value.
                this.mDirtyFlags = 0x1L;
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
        // Called with BR ids by DataBindingUtil users and by parent bindings.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so the pass only clears the flag, which stops
            // hasPendingBindings from reporting true.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
