/*
 * Fills the question history detail screen from one QuestionHistoryDetailEntity and runs the
 * included toolbar binding in the same pass. The constructor maps the layout's twelve views and
 * then calls invalidateAll to queue a first pass. setDetail stores the entity, marks bit 0x2 and
 * schedules a rebind. executeBindings copies the title, the description and the modifier's name
 * into three TextViews, then flushes the toolbar. mDirtyFlags is shared by the setters and the
 * rebind pass, and it is only read or written under the object's lock.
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
 * Binds questions_history_detail: looks up its views and applies the variables on each rebind.
 */
public class QuestionsHistoryDetailBindingImpl extends QuestionsHistoryDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 includes reuse_toolbar, whose binding sits at index 4 of the 12-slot
        // bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
            new String[] {"reuse_toolbar"},
            new int[] {4},
            new int[] {R.layout.reuse_toolbar});
        // Views that have an id but no expression get fixed indices 5 to 11, so mapBindings can
        // place them where the constructor's casts expect them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.question_history_tags, 5);
        sViewsWithIds.put(R.id.question_history_executive, 6);
        sViewsWithIds.put(R.id.question_history_time, 7);
        sViewsWithIds.put(R.id.question_history_prev, 8);
        sViewsWithIds.put(R.id.question_history_prev_tv, 9);
        sViewsWithIds.put(R.id.question_history_next, 10);
        sViewsWithIds.put(R.id.question_history_next_tv, 11);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public QuestionsHistoryDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns a 12-entry array; every index must match a cast in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private QuestionsHistoryDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: there is one observed slot, which onFieldChange receives
        // as local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.google.android.flexbox.FlexboxLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.gh.gamecenter.databinding.ReuseToolbarBinding) bindings[4]
            );
        this.questionHistoryTitle.setTag(null);
        this.questionHistoryDesc.setTag(null);
        this.questionHistoryName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The toolbar binding is registered as contained in this one, so it rebinds as part of
        // this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // This first pass fills the views even if setDetail is never called; with no detail, the
        // three texts become null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the invalidate-all bit. Assigning it replaces any pending bits, and 0x4 alone
            // still passes the 0x6 mask in executeBindings.
            mDirtyFlags = 0x4L;
        }
        // The toolbar keeps its own dirty flags, so it has to be invalidated separately.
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
        // Pending work in the included toolbar also counts, so the answer covers the whole tree.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // 185 is the variable id this layout maps to setDetail. Any other id returns false,
            // which tells the caller the variable is not declared here.
            case 185:
                setDetail((com.gh.gamecenter.qa.entity.QuestionHistoryDetailEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setDetail(@Nullable com.gh.gamecenter.qa.entity.QuestionHistoryDetailEntity detail) {
        this.mDetail = detail;
        synchronized(this) {
            // Bit 0x2 marks the detail as changed; the texts update on the next executeBindings,
            // not here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(185);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only field id 0 on local field 0 counts. It sets 0x1, which lies outside the 0x6
                // mask, so it never refreshes the three texts.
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
            // The flags are copied and cleared in one locked step, so a setter that runs during
            // this pass leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.qa.entity.QuestionHistoryDetailEntity detail = mDetail;
        // Runs when the detail was set (0x2) or everything was invalidated (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionHistoryTitle, detail != null ? detail.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionHistoryDesc, detail != null ? detail.getDesc() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionHistoryName, detail != null ? detail.getModifier().getName() : null);
        }
        // Runs whatever bits were set, so the toolbar flushes its own pending bindings on every
        // pass.
        executeBindingsOn(toolbar);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
