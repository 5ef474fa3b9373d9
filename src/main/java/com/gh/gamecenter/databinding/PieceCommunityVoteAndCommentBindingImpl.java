/*
 * Concrete binding for piece_community_vote_and_comment: it resolves the layout's views once,
 * hands them to the base class, and then only tracks whether a rebind is pending. With no layout
 * variables, a rebind does nothing but clear the dirty flags, so the views keep whatever state the
 * caller sets on them. mDirtyFlags is the only mutable state, and every read or write of it
 * happens under the instance's lock.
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
 * Binds piece_community_vote_and_comment: looks up its views and applies the variables on each rebind.
 */
public class PieceCommunityVoteAndCommentBindingImpl extends PieceCommunityVoteAndCommentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each view id maps to its slot in the array mapBindings returns; slot 0 is the root, so
        // the indices here run from 1 to 6.
        sViewsWithIds.put(R.id.vote_count_container, 1);
        sViewsWithIds.put(R.id.vote_icon, 2);
        sViewsWithIds.put(R.id.vote_animation, 3);
        sViewsWithIds.put(R.id.vote_count, 4);
        sViewsWithIds.put(R.id.comment_count_container, 5);
        sViewsWithIds.put(R.id.comment_count, 6);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PieceCommunityVoteAndCommentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 is the root plus the six views with ids; it must cover every index the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private PieceCommunityVoteAndCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order, so each index comes from
        // sViewsWithIds; for example, commentCount reads slot 6 because comment_count was put at
        // 6. A localFieldCount of 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (com.airbnb.lottie.LottieAnimationView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.fenvifen.view.CheckableImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's binding tag once it is resolved; setRootTag then links the root view
        // to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the field initializer, so the all-ones start value is replaced by the
        // single invalidate bit and a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction or invalidateAll until executeBindings zeroes the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing under the lock means a flag set by another thread lands in a later
        // pass instead of being lost; nothing is applied because no view is bound to an
        // expression.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
