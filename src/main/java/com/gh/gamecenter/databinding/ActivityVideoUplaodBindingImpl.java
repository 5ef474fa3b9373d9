/*
 * Turns an inflated activity_video_uplaod view tree into a binding. mapBindings fills a
 * twelve-slot array, and the private constructor casts each slot into the matching field;
 * invalidateAll then queues the first pass. The layout declares no variables, so a rebind has
 * nothing of its own to apply and only drives the included toolbar binding. Dirty state lives in
 * mDirtyFlags under the object's monitor: invalidation and field changes set bits and request a
 * rebind, and executeBindings takes and clears them in one locked step.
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
 * Binds activity_video_uplaod: looks up its views and applies the variables on each rebind.
 */
public class ActivityVideoUplaodBindingImpl extends ActivityVideoUplaodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 holds the included toolbar, and 2 to 11 are the views
        // found by id below.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The include sits inside the root (index 0), and its binding is stored in slot 1.
        sIncludes.setIncludes(0,
            new String[] {"reuse_toolbar"},
            new int[] {1},
            new int[] {R.layout.reuse_toolbar});
        // Views without binding tags are found by resource id and placed at the slot given here;
        // for example, change_poster lands in slot 3 and becomes changePoster.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_poster, 2);
        sViewsWithIds.put(R.id.change_poster, 3);
        sViewsWithIds.put(R.id.upload_progress, 4);
        sViewsWithIds.put(R.id.upload_status, 5);
        sViewsWithIds.put(R.id.video_title, 6);
        sViewsWithIds.put(R.id.video_des, 7);
        sViewsWithIds.put(R.id.choose_game_container, 8);
        sViewsWithIds.put(R.id.game_name, 9);
        sViewsWithIds.put(R.id.original_cb, 10);
        sViewsWithIds.put(R.id.submit_btn, 11);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityVideoUplaodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityVideoUplaodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, matching the single local field that onFieldChange
        // handles.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.gh.gamecenter.databinding.ReuseToolbarBinding) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[2]
            , (android.widget.EditText) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root layout, so it does not stay on the
        // view.
        this.mboundView0.setTag(null);
        // Registers the toolbar binding as a child, so it follows this binding's lifecycle and
        // rebinds.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        // Queues the first bind; the all-ones value from the field initializer is replaced with
        // bit 0x2 here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 marks a full invalidation; with no variables it is the only bit set here.
            mDirtyFlags = 0x2L;
        }
        // The toolbar keeps its own flags, so it must be invalidated separately for a full rebind
        // to reach it.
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
        // Pending work in the included toolbar counts as pending here too.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Only field id 0 on local field 0 sets bit 0x1 and returns true, which asks the
                // base class to rebind; every other combination is ignored.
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
        // Reading and clearing under the lock means a bit set by another thread after this point
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the toolbar's pending bindings inside this pass, so the parent and the included
        // layout update together.
        executeBindingsOn(toolbar);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
