/*
 * Wires the answer edit layout: it maps eighteen id-located views into the parent's handles, binds
 * the included toolbar as a contained child and binds the editor insert container from its view.
 * No data is bound. Each pass clears a single dirty bit and then runs the toolbar's pending
 * bindings, and invalidateAll and hasPendingBindings reach the toolbar too.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class FragmentAnswerEditBindingImpl extends FragmentAnswerEditBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 21 slots: the root in 0, the editor insert container view in 1, the toolbar include in 2
        // attached to the root, and id-mapped views in 3 to 20.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(0, 
            new String[] {"reuse_toolbar"},
            new int[] {2},
            new int[] {R.layout.reuse_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.answer_edit_line, 3);
        sViewsWithIds.put(R.id.question_title, 4);
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.question_des, 6);
        sViewsWithIds.put(R.id.question_images_container, 7);
        sViewsWithIds.put(R.id.question_images_1, 8);
        sViewsWithIds.put(R.id.video_play, 9);
        sViewsWithIds.put(R.id.video_status, 10);
        sViewsWithIds.put(R.id.video_duration, 11);
        sViewsWithIds.put(R.id.question_images_2, 12);
        sViewsWithIds.put(R.id.question_images_3, 13);
        sViewsWithIds.put(R.id.question_images_3_mask, 14);
        sViewsWithIds.put(R.id.question_images_3_desc, 15);
        sViewsWithIds.put(R.id.answer_edit_line2, 16);
        sViewsWithIds.put(R.id.rich_editor, 17);
        sViewsWithIds.put(R.id.answer_placeholder, 18);
        sViewsWithIds.put(R.id.editorTextNumTv, 19);
        sViewsWithIds.put(R.id.answer_edit_line3, 20);
    }
    // views
    private final com.gh.gamecenter.databinding.ReuseToolbarBinding reuseToolbar;
    private final android.widget.LinearLayout rootLayout;
    private final com.gh.gamecenter.databinding.EditorInsertContainerBinding editorInsertContainer;

    public FragmentAnswerEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The array from mapBindings is handed to the private constructor, which casts each slot
        // to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentAnswerEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields. The toolbar is registered as contained, but onFieldChange ignores
        // every change, so child changes never set a bit here.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[16]
            , (android.view.View) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.TextView) bindings[19]
            , (com.gh.common.view.ExpandAndCloseTextView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[8]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[12]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.view.View) bindings[14]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (com.gh.common.view.NestedScrollRichEditor) bindings[17]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        this.reuseToolbar = (com.gh.gamecenter.databinding.ReuseToolbarBinding) bindings[2];
        setContainedBinding(this.reuseToolbar);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Bound straight from its view when that view exists, otherwise null. It is not registered
        // as contained, so the invalidate, pending and execute calls below do not reach it.
        this.editorInsertContainer = bindings[1] != null ? com.gh.gamecenter.databinding.EditorInsertContainerBinding.bind((android.view.View) bindings[1]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag and stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // The toolbar is invalidated as well, so a full rebind reaches the include.
        this.reuseToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar counts as pending here.
        if (reuseToolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing of this layout is bound, so a pass only clears the flag and then runs the
            // toolbar.
            mDirtyFlags = 0;
        }
        executeBindingsOn(reuseToolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }
}
