/*
 * Keeps the question editor's title and content text fields in two-way sync with a
 * QuestionEditViewModel, and drives an included toolbar binding. Setting the view model sets bit
 * 0x1 and schedules a rebind. executeBindings then copies the model's title and content into the
 * two text views. On a full invalidation (bit 0x2) it also installs text watchers that push every
 * user edit back through setTitle and setContent. Dirty flags are read and cleared under the
 * binding's own lock, and each pass ends by running the toolbar's pending bindings.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class ActivityQuestionsEditBindingImpl extends ActivityQuestionsEditBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes the reusable toolbar layout, whose binding lands in slot 3 of
        // the 15-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(
            0, new String[] {"reuse_toolbar"}, new int[] {3}, new int[] {R.layout.reuse_toolbar});
        // Ids fill slots 4 to 14. Slots 1 and 2, the title and content fields, have no entry here
        // and are located through their view tags, which the constructor then clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.questionsedit_choose_forum, 4);
        sViewsWithIds.put(R.id.chooseForumTitleTv, 5);
        sViewsWithIds.put(R.id.chooseForumTv, 6);
        sViewsWithIds.put(R.id.questionsedit_title_rl, 7);
        sViewsWithIds.put(R.id.questionsedit_content_rl, 8);
        sViewsWithIds.put(R.id.suggest_pic_rv, 9);
        sViewsWithIds.put(R.id.line, 10);
        sViewsWithIds.put(R.id.video_content_container, 11);
        sViewsWithIds.put(R.id.video_poster, 12);
        sViewsWithIds.put(R.id.video_delete, 13);
        sViewsWithIds.put(R.id.video_insert_container, 14);
    }
    // views
    private final com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar;
    private final android.widget.LinearLayout rootLayout;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener titleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModelTitle
            //         is viewModel.setTitle(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(questionseditTitle);
            com.gh.gamecenter.qa.questions.edit.QuestionEditViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                viewModel.setTitle(callbackArg_0);
            }
        }
    };
    /**
     * Same as the title listener, but for the content field and setContent. It reads mViewModel at
     * call time, so swapping models sends later edits to the new one.
     */
    private androidx.databinding.InverseBindingListener contentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModelContent
            //         is viewModel.setContent(callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(questionseditContent);
            com.gh.gamecenter.qa.questions.edit.QuestionEditViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelNotNull = false;

            viewModelNotNull = (viewModel) != (null);
            if (viewModelNotNull) {

                viewModel.setContent(callbackArg_0);
            }
        }
    };

    public ActivityQuestionsEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root, the two text fields, the toolbar include and the eleven ids from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityQuestionsEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.EditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
            );
        // The toolbar is kept here rather than passed up. setContainedBinding links it to this
        // binding, so its rebind requests run through this binding's pass.
        this.toolbar = (com.gh.gamecenter.databinding.ReuseToolbarBinding) bindings[3];
        setContainedBinding(this.toolbar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Both fields are written by executeBindings, so their tags are cleared like the root's.
        this.questionseditTitle.setTag(null);
        this.questionseditContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the full-refresh bit. executeBindings tests 0x3 for the text
                // and 0x2 for the watchers, so this one bit redoes both. It also replaces the
                // all-ones starting value.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full refresh also redoes the toolbar.
        this.toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here, because this binding's pass is what
        // executes it.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(com.gh.gamecenter.qa.questions.edit.QuestionEditViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone refreshes the text but leaves the watchers as they are. For a new
            // model, 0x1 & 0x3 = 0x1, so setText runs, while 0x1 & 0x2 = 0, so setTextWatcher is
            // skipped.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id, 53, that setVariable routes to this setter.
        notifyPropertyChanged(53);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Called with BR ids by DataBindingUtil users and by parent bindings.
        switch (variableId) {
            case 53:
                // A value of another type under id 53 fails this cast with a ClassCastException.
                // Every other id returns false.
                setViewModel((com.gh.gamecenter.qa.questions.edit.QuestionEditViewModel) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a flag set by a setter during this pass is
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelContent = null;
        com.gh.gamecenter.qa.questions.edit.QuestionEditViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model, both strings stay null, and null is what gets passed to
                // setText for both fields.
                if (viewModel != null) {
                    // read viewModel.getContent()
                    viewModelContent = viewModel.getContent();
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionseditTitle, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionseditContent, viewModelContent);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Watchers are attached only on a full refresh (bit 0x2), so they are not re-added
            // each time the model changes. The two listener fields are what carry edits back to
            // the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.questionseditTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.questionseditContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentandroidTextAttrChanged);
        }
        // Runs the toolbar's own bindings after this binding's, in the same pass.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
