/*
 * Maps ask_subject_top_item into five slots and fills its cover, title and description from an
 * AskSubjectEntity, leaving listHeader untouched. setSubject sets bit 0x1 and invalidateAll sets
 * bit 0x2 of mDirtyFlags, and each requests a rebind. executeBindings grabs and clears the flags
 * under the lock, then writes the three views when either bit is set. mDirtyFlags is the only
 * state shared between the setters and the binding pass.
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
 * Binds ask_subject_top_item: looks up its views and applies the subject on each rebind.
 */
public class AskSubjectTopItemBindingImpl extends AskSubjectTopItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // list_header has an id and no binding tag, so it is placed in slot 4 by id, while slots 1
        // to 3 come from tags.
        sViewsWithIds.put(R.id.list_header, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AskSubjectTopItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private AskSubjectTopItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // listHeader is left out here because it was matched by id and has no binding tag to
        // clear.
        this.subjectThumb.setTag(null);
        this.subjectTitle.setTag(null);
        this.subjectDes.setTag(null);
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
            // This is the same variable id 67 as in AskSubjectItemBindingImpl, so one setVariable
            // call can feed either layout.
            case 67:
                setSubject((com.gh.gamecenter.qa.entity.AskSubjectEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setSubject(@Nullable com.gh.gamecenter.qa.entity.AskSubjectEntity subject) {
        this.mSubject = subject;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(67);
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
        com.gh.gamecenter.qa.entity.AskSubjectEntity subject = this.mSubject;
        // Either a new subject (0x1) or invalidateAll (0x2) triggers the writes. With flags at 0,
        // the views stay as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null subject passes null to loadImage and clears the title and description.
            com.gh.common.databind.BindingAdapters.loadImage(this.subjectThumb, subject != null ? subject.getThumb() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectTitle, subject != null ? subject.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subjectDes, subject != null ? subject.getDescription() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
