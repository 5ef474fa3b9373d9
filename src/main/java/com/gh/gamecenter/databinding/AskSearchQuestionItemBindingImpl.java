/*
 * Maps the four views of ask_search_question_item and fills them from a Questions entity.
 * setQuestion sets bit 0x1 and invalidateAll sets bit 0x2 of mDirtyFlags, and both request a
 * rebind. executeBindings takes and clears the flags under the lock. If either bit was set, it
 * writes the title, the description and a formatted answer count. Both the description's
 * visibility and the answer label come from the same read of the question.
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
 * Binds ask_search_question_item: looks up its views and applies the variables on each rebind.
 */
public class AskSearchQuestionItemBindingImpl extends AskSearchQuestionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AskSearchQuestionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private AskSearchQuestionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is answerCount, 2 is questionDes and 1 is questionTitle, so the casts run in
        // reverse of the tag order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.questionTitle.setTag(null);
        this.questionDes.setTag(null);
        this.answerCount.setTag(null);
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
            // Only variable id 66 is accepted and routed to setQuestion. Any other id returns
            // false.
            case 66:
                setQuestion((com.gh.gamecenter.qa.entity.Questions) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setQuestion(@Nullable com.gh.gamecenter.qa.entity.Questions question) {
        this.mQuestion = question;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(66);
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
        com.gh.gamecenter.qa.entity.Questions question = this.mQuestion;
        // Mask 0x3 covers both a new question (0x1) and a full invalidate (0x2). For example,
        // setQuestion right after construction leaves 0x3, which passes the test either way.
        if ((dirtyFlags & 0x3L) != 0) {
            String des = question != null ? question.getDescription() : null;
            // A missing question counts as 0 answers, which selects the no-answers label below.
            int answers = question != null ? question.getAnswerCount() : 0;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionTitle, question != null ? question.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionDes, des);
            // A null or empty description sets the view to GONE rather than showing empty text.
            com.gh.common.databind.BindingAdapters.visibleGone(this.questionDes, des != null && !des.isEmpty());
            // Positive counts go through NumberUtils.formatCount plus the " 回答" suffix, so 5
            // becomes formatCount(5) followed by " 回答". Zero or a negative count shows 暂无回答.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerCount, answers > 0 ? com.gh.common.util.NumberUtils.formatCount(answers) + " 回答" : "暂无回答");
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
