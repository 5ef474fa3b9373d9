/*
 * Binds a NoticeEntity to the notice item: setNotice or setVariable stores the entity, sets a
 * dirty bit and requests a rebind, and executeBindings later copies its type and title into the
 * two text views. Bit 0x1 means the notice changed and 0x2 means everything was invalidated; the
 * bind step runs when either bit is set.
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
 * Binds gamedetail_item_desc_notice: shows the notice type (hidden when empty) and title.
 */
public class GamedetailItemDescNoticeBindingImpl extends GamedetailItemDescNoticeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings finds the child views by their binding tags; the casts below
        // take typeTv from slot 1 and titleTv from slot 2, with the root in slot 0, hence the
        // count of 3.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GamedetailItemDescNoticeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GamedetailItemDescNoticeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order (titleTv, typeTv), not slot order, so slot 2 comes
        // first.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears each mapped view's tag once it is held in a field.
        this.typeTv.setTag(null);
        this.titleTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            case 132:
                setNotice((com.gh.gamecenter.gamedetail.entity.NoticeEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setNotice(@Nullable com.gh.gamecenter.gamedetail.entity.NoticeEntity notice) {
        this.mNotice = notice;
        synchronized(this) {
            // OR keeps any pending invalidate bit; if flags are still 0x2 from construction,
            // setNotice makes them 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable maps to setNotice.
        notifyPropertyChanged(132);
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
        com.gh.gamecenter.gamedetail.entity.NoticeEntity notice = mNotice;
        // The 0x3 mask covers both bits, so a null notice still runs this block: type is null,
        // TextUtils.isEmpty(null) is true, and both views get null text.
        if ((dirtyFlags & 0x3L) != 0) {
            String type = notice != null ? notice.getType() : null;
            com.gh.common.databind.BindingAdapters.goneIf(typeTv, android.text.TextUtils.isEmpty(type));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(typeTv, type);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleTv, notice != null ? notice.getTitle() : null);
        }
    }

    /**
     * Replaced by invalidateAll before the constructor returns, since this initializer runs right
     * after super.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
