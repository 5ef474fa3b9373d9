/*
 * Fills the rating-edit binding's view fields and keeps one data binding: the game icon view is
 * refreshed from the bound GameEntity. Two included layouts, a toolbar and a no-connection panel,
 * are bound as child bindings and tracked as observed local fields 0 and 1. A change reported by
 * either one sets its own dirty bit, setGameEntity sets bit 0x4, and invalidateAll sets 0x8. Each
 * pass applies the icon when bit 0x4 or 0x8 is set, then runs both children.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gh.gamecenter.entity.GameEntity;
import com.steam.app.R;

public class ActivityRatingEditBindingImpl extends ActivityRatingEditBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root (slot 0) includes the toolbar at slot 3. The content layout at slot 2 includes
        // the no-connection panel at slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(
            0, new String[] {"reuse_toolbar"}, new int[] {3}, new int[] {R.layout.reuse_toolbar});
        sIncludes.setIncludes(
            2, new String[] {"reuse_no_connection"}, new int[] {4}, new int[] {R.layout.reuse_no_connection});
        // Ids fill slots 5 to 18. Slot 1, the game icon, has no entry and is found by its tag,
        // which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.regulationHintContainer, 5);
        sViewsWithIds.put(R.id.hintIv, 6);
        sViewsWithIds.put(R.id.ratingAndCommentLl, 7);
        sViewsWithIds.put(R.id.rating_title, 8);
        sViewsWithIds.put(R.id.rating_score, 9);
        sViewsWithIds.put(R.id.rating_edit_name, 10);
        sViewsWithIds.put(R.id.device_container, 11);
        sViewsWithIds.put(R.id.device_name, 12);
        sViewsWithIds.put(R.id.device_box, 13);
        sViewsWithIds.put(R.id.mWebView, 14);
        sViewsWithIds.put(R.id.commentRuleLl, 15);
        sViewsWithIds.put(R.id.comment_rules, 16);
        sViewsWithIds.put(R.id.view_shadow, 17);
        sViewsWithIds.put(R.id.lottieAnimationView, 18);
    }
    // views
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.LinearLayout contentLayout;

    public ActivityRatingEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityRatingEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 registers the two included bindings as observed local fields, numbered as in
        // onFieldChange: 0 for the toolbar and 1 for no-connection.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.CheckBox) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.gh.common.view.GameIconView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[18]
            , (com.gh.common.view.dsbridge.DWebView) bindings[14]
            , (com.gh.gamecenter.databinding.ReuseNoConnectionBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (com.gh.common.view.materialratingbar.MaterialRatingBar) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.gh.gamecenter.databinding.ReuseToolbarBinding) bindings[3]
            , (android.view.View) bindings[17]
            );
        this.gameIcon.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[2];
        this.contentLayout.setTag(null);
        // Linking both children makes their rebind requests go through this binding.
        setContainedBinding(this.noConnection);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the full-refresh bit and one of the two bits executeBindings checks
                // for the icon. A full refresh therefore redoes the icon even when no entity has
                // changed.
                mDirtyFlags = 0x8L;
        }
        // Both children are invalidated too, so their views are redone in the same pass.
        this.toolbar.invalidateAll();
        this.noConnection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (noConnection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setGameEntity(GameEntity gameEntity) {
        this.mEntity = gameEntity;
        synchronized(this) {
            // For example, bit 0x4 gives 0x4 & 0xc = 0x4 in executeBindings, so the icon is set
            // from the new entity on the next pass.
            mDirtyFlags |= 0x4L;
        }
        // 18 is the same id that setVariable routes to this setter.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Called with BR ids by DataBindingUtil users and by parent bindings.
        switch (variableId) {
            case 18:
                setGameEntity((com.gh.gamecenter.entity.GameEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // localFieldId selects which included binding reported. In either handler, fieldId 0 marks
        // that binding's bit, and any other field id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.gh.gamecenter.databinding.ReuseToolbarBinding) variable, fieldId);
            case 1 :
                return onChangeNoConnection((com.gh.gamecenter.databinding.ReuseNoConnectionBinding) variable, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 for a whole-object change of the toolbar binding. executeBindings checks only
     * 0xc, so this bit affects hasPendingBindings and the pass it leads to, not the icon.
     */
    private boolean onChangeToolbar(com.gh.gamecenter.databinding.ReuseToolbarBinding Toolbar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same as the toolbar handler, with bit 0x2 for the no-connection binding.
     */
    private boolean onChangeNoConnection(com.gh.gamecenter.databinding.ReuseNoConnectionBinding NoConnection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps any flag set during the pass for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GameEntity gameEntity = mEntity;
        // 0xc is 0x4 (entity set) or 0x8 (full refresh). A pass with only the toolbar or
        // no-connection bits, 0x1 or 0x2, skips the icon. The entity passed on may be null if none
        // was ever set.
        if ((dirtyFlags & 0xcL) != 0) {
            com.gh.common.databind.BindingAdapters.setGameIcon(this.gameIcon, gameEntity);
        }
        // Children run after the icon, toolbar first.
        executeBindingsOn(toolbar);
        executeBindingsOn(noConnection);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): noConnection
        flag 2 (0x4L): gameEntity
        flag 3 (0x8L): null
    flag mapping end*/
}
