/*
 * Turns the held subject into row text in two steps. setSubject stores it and sets a change bit.
 * The scheduled executeBindings then copies the name and description into the views and decides
 * whether the description shows. mDirtyFlags is the state those steps share, and it is read and
 * written under synchronized(this).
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
 * Binds game_subject_item: shows the subject's name and description (hidden when empty).
 */
public class GameSubjectItemBindingImpl extends GameSubjectItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts and no id-only views, because every view used here is
        // found through its binding tag.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public GameSubjectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: the root at index 0 and the two text views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GameSubjectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 feeds subjectDes and index 1 feeds subjectName, because the arguments follow the
        // parent constructor's parameter order, not the index order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.subjectName.setTag(null);
        this.subjectDes.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field value with 0x2, so the first pass binds even before any
        // subject is set.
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
        // Uses the same id that setVariable dispatches on.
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
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.SubjectEntity subject = mSubject;
        // 0x3 covers the setter bit 0x1 and the refresh bit 0x2. Example: after construction the
        // flags are 0x2, and 0x2 & 0x3 = 2, so both views are written. With no subject yet, they
        // get null text and goneIf receives true.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subjectName, subject != null ? subject.getName() : null);
            String des = subject != null ? subject.getDes() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(subjectDes, des);
            com.gh.common.databind.BindingAdapters.goneIf(subjectDes, android.text.TextUtils.isEmpty(des));
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
