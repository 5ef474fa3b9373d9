/*
 * Shows a subject's name in a header row. setSubject, or setVariable with id 130, stores the
 * subject, sets dirty bit 0x1 and asks for a rebind. executeBindings then copies the name into
 * headTitle. invalidateAll sets bit 0x2 instead, so the first pass runs before any subject is set
 * and leaves the title empty.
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
 * Binds game_head_item: shows the subject name.
 */
public class GameHeadItemBindingImpl extends GameHeadItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // head_more has no binding tag, so mapBindings finds it by view id and puts it in slot 2.
        // Slot 0 is the root and slot 1 is the title.
        sViewsWithIds.put(R.id.head_more, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GameHeadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GameHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag that mapBindings matched, so the view's tag is free again. head_more was
        // found by id and keeps its tag.
        this.headTitle.setTag(null);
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
            // Must be the same id that setSubject passes to notifyPropertyChanged. Any other id
            // returns false, which tells the caller this binding has no such variable.
            case 130:
                setSubject((com.gh.gamecenter.entity.SubjectEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setSubject(@Nullable com.gh.gamecenter.entity.SubjectEntity subject) {
        this.mSubject = subject;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(130);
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
            // Reads and clears the flags under the same lock the setters use. A setSubject that
            // runs during this pass then sets a fresh bit for the next pass rather than being
            // lost.
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.SubjectEntity subject = mSubject;
        // 0x3 covers both a new subject (0x1) and invalidateAll (0x2). Right after construction
        // the flags are 0x2 and the subject is null, so the title is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(headTitle, subject != null ? subject.getName() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
