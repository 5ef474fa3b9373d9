/*
 * Copies one ServerCalendarEntity into the time label and the name and remark fields. The time is
 * formatted as yyyy-MM-dd HH:mm, and a missing entity or a zero time shows empty text. setEntity
 * stores the value, sets bit 0x2 and requests a rebind. executeBindings writes the three views
 * only when the entity or a full invalidate is dirty, and it always finishes with the included
 * toolbar. The checkboxes and the submit button are only looked up, never bound.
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
 * Binds activity_kaifu_patch: looks up its views and applies the variables on each rebind.
 */
public class ActivityKaifuPatchBindingImpl extends ActivityKaifuPatchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 is the root, 1 time, 2 name, 3 remark, 4 the included toolbar, and 5 to 7
        // the checkboxes and submit. Slots 1 to 3 are found by tags, which the constructor clears.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0,
            new String[] {"reuse_toolbar"},
            new int[] {4},
            new int[] {R.layout.reuse_toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.modify_check_box, 5);
        sViewsWithIds.put(R.id.delete_check_box, 6);
        sViewsWithIds.put(R.id.submit_btn, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityKaifuPatchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityKaifuPatchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.gh.gamecenter.databinding.ReuseToolbarBinding) bindings[4]
            );
        this.timeTv.setTag(null);
        this.nameEdit.setTag(null);
        this.remarkEdit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag bits: 0x1 for a toolbar field change, 0x2 for the entity and 0x4 for a full
            // invalidate.
            mDirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Id 16 is the id setEntity reports through notifyPropertyChanged; any other id
            // returns false.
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
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.ServerCalendarEntity entity = this.mEntity;
        // 0x6 covers the entity and a full invalidate. A toolbar change alone (0x1) leaves the
        // fields untouched, so it never overwrites text the user typed.
        if ((dirtyFlags & 0x6L) != 0) {
            // A null entity and a zero time are handled the same way. For example, a null entity
            // gives time 0, so the label gets empty text instead of a formatted epoch.
            long time = entity != null ? entity.getTime() : 0L;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, time == 0L ? "" : com.gh.common.util.TimeUtils.getFormatTime(time, "yyyy-MM-dd HH:mm"));
            // Without an entity, both fields receive null rather than keeping their old text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, entity != null ? entity.getNote() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remarkEdit, entity != null ? entity.getRemark() : null);
        }
        // Runs on every pass, even when no flag here was dirty, so pending toolbar changes are
        // never skipped.
        executeBindingsOn(toolbar);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
