/*
 * Finds the row's root and three TextViews by their binding tags. setEntity or setVariable store
 * the entity, raise dirty bit 0x1 and request a rebind. executeBindings then takes and clears the
 * flags under the lock. If bit 0x1 or 0x2 is set, it formats the entity's time as HH:mm and writes
 * it, with the note and remark, into the three views. mEntity and the dirty flags are the state
 * shared between the setter and the pass.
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
 * Binds dialog_servers_calendear_detail_item: looks up its views and applies the variables on each rebind.
 */
public class DialogServersCalendearDetailItemBindingImpl extends DialogServersCalendearDetailItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No ids are used: time, name and remark are all found through their tags.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogServersCalendearDetailItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses four slots: the root at 0, time at 1, name at 2 and remark at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogServersCalendearDetailItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes name, remark and time, so slots 2, 3 and 1 are passed in that
        // order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // The tags are needed only for mapping, so each is cleared once its view is found.
        this.time.setTag(null);
        this.name.setTag(null);
        this.remark.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Bit 0x2 makes the first pass run even without an entity, which leaves the time empty.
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
            // Variable id 16 is the entity; every other id returns false.
            case 16:
                setEntity((com.gh.gamecenter.entity.ServerCalendarEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setEntity(@Nullable com.gh.gamecenter.entity.ServerCalendarEntity entity) {
        this.mEntity = entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told about id 16.
        notifyPropertyChanged(16);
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
            // Reading and clearing in one locked step means a setEntity during the pass sets its
            // bit afresh and is bound by the next pass.
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.ServerCalendarEntity entity = this.mEntity;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null entity gives time 0L, which shows as an empty string rather than a formatted
            // time. An entity whose time is 0 also shows empty.
            long time = entity != null ? entity.getTime() : 0L;
            // Example: a time of 0 gives ""; any other value goes to TimeUtils.getFormatTime with
            // the pattern HH:mm.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, time == 0L ? "" : com.gh.common.util.TimeUtils.getFormatTime(time, "HH:mm"));
            // The name view shows the entity's note; there is no separate name field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, entity != null ? entity.getNote() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remark, entity != null ? entity.getRemark() : null);
        }
    }

    /**
     * invalidateAll replaces this with 0x2 in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
