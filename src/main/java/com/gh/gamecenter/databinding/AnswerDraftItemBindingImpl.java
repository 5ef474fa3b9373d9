/*
 * Maps answer_draft_item into seven slots and binds an AnswerEntity to the question title, the
 * draft text and the time. setAnswer sets dirty bit 0x1 and requests a rebind, and invalidateAll
 * sets bit 0x2. executeBindings takes and clears the bits under the lock before writing the views.
 * The image view and the delete button are located but never written here.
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
 * Binds answer_draft_item: looks up its views and applies the variables on each rebind.
 */
public class AnswerDraftItemBindingImpl extends AnswerDraftItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding tags are found by id: the image goes in slot 4, the barrier in
        // slot 5 and the delete button in slot 6. The barrier is not passed on to any field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.draft_image, 4);
        sViewsWithIds.put(R.id.draft_barrier, 5);
        sViewsWithIds.put(R.id.draft_delete_btn, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AnswerDraftItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private AnswerDraftItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Tagged views fill slots 1 to 3: the question title, the content and the time.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.draftQuestionTitle.setTag(null);
        this.draftContent.setTag(null);
        this.draftTime.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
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
            // Id 16 is the variable this layout declares; the cast throws if a value of another
            // type is passed.
            case 16:
                setAnswer((com.gh.gamecenter.qa.entity.AnswerEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setAnswer(@Nullable com.gh.gamecenter.qa.entity.AnswerEntity answer) {
        this.mAnswer = answer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.qa.entity.AnswerEntity answer = this.mAnswer;
        // Either bit refreshes all three texts.
        if ((dirtyFlags & 0x3L) != 0) {
            // The question is reached through the answer, so a null answer or a null question
            // gives a null title.
            com.gh.gamecenter.qa.entity.Questions questions = answer != null ? answer.getQuestions() : null;
            Long time = answer != null ? answer.getTime() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.draftQuestionTitle, questions != null ? questions.getTitle() : null);
            // The draft text comes from getBrief.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.draftContent, answer != null ? answer.getBrief() : null);
            // A null or zero time shows an empty string instead of a formatted time. The null test
            // runs first, so the comparison with 0L never unboxes a null. Any other value is
            // formatted with the pattern yyyy-MM-dd HH:mm.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.draftTime, time == null || time == 0L ? "" : com.gh.common.util.TimeUtils.getFormatTime(time, "yyyy-MM-dd HH:mm"));
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
