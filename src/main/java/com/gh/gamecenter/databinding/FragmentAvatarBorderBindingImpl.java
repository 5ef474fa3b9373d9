/*
 * Holds the views of the avatar border screen, found by id and passed to the parent as typed
 * handles. They are the app bar, collapsing toolbar, head container with background and avatar,
 * toolbar with status bar and title, tab indicator, tab layout, view pager and commit text. No
 * data is bound. The single dirty bit only lets the first pass after construction run, and that
 * pass just clears it.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class FragmentAvatarBorderBindingImpl extends FragmentAvatarBorderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Fifteen views are mapped by id into slots 1 to 15. Slot 0 is the root, so mapBindings is
     * asked for 16 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.forumContainer, 1);
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.collapsingToolbar, 3);
        sViewsWithIds.put(R.id.headContainer, 4);
        sViewsWithIds.put(R.id.forumBackground, 5);
        sViewsWithIds.put(R.id.userAvatar, 6);
        sViewsWithIds.put(R.id.changeAvatarTv, 7);
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.statusBar, 9);
        sViewsWithIds.put(R.id.titleTv, 10);
        sViewsWithIds.put(R.id.tab_container, 11);
        sViewsWithIds.put(R.id.fragment_tab_indicator, 12);
        sViewsWithIds.put(R.id.fragment_tab_layout, 13);
        sViewsWithIds.put(R.id.fragment_view_pager, 14);
        sViewsWithIds.put(R.id.commitTv, 15);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;

    public FragmentAvatarBorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentAvatarBorderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.gh.common.view.ScrimAwareCollapsingToolbarLayout) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (com.gh.common.view.TabIndicatorView) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[13]
            , (com.fenvifen.view.NoScrollableViewPager) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.gh.common.view.StatusBarView) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[8]
            , (com.gh.common.view.AvatarBorderView) bindings[6]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so that a later lookup of the root returns it.
        setRootTag(root);
        // Sets bit 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x1 rather than OR-ing it is enough, since it is the only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only while the first pass, or a later invalidated pass, has not yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so the pass only clears the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is rejected.
        return false;
    }
}
