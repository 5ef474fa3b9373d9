/*
 * Binds a RatingComment to the star bar and time label of one history entry. setComment stores the
 * comment and sets bit 0x1, and invalidateAll sets bit 0x2. executeBindings clears both bits under
 * the lock and, if either was set, writes the star count and the formatted time. The content
 * TextView is mapped by id and is never written here.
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
 * Binds game_comment_log_item: shows the stars and the time of the comment version.
 */
public class GameCommentLogItemBindingImpl extends GameCommentLogItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // content has no binding expression, so it is found by id in slot 3, while ratingBar in
        // slot 1 and time in slot 2 are found by their tags.
        sViewsWithIds.put(R.id.content, 3);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GameCommentLogItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, ratingBar 1, time 2, content 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private GameCommentLogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes content, ratingBar and time in that order, so the slots are
        // passed as 3, 1, 2 rather than in ascending order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.RatingBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Only the views found by tag have their tags cleared; content keeps its tag state
        // unchanged.
        this.ratingBar.setTag(null);
        this.time.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind; with the 0x3 mask in executeBindings, this alone makes both
            // views be written.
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
            // 8 is the id that setComment passes to notifyPropertyChanged. Any other id returns
            // false and the value is ignored.
            case 8:
                setComment((com.gh.gamecenter.entity.RatingComment) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setComment(@Nullable com.gh.gamecenter.entity.RatingComment comment) {
        this.mComment = comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners hear of the change now, before the scheduled pass rewrites the views.
        notifyPropertyChanged(8);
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
        com.gh.gamecenter.entity.RatingComment comment = mComment;
        // Any of the bits 0x1 or 0x2 triggers both writes; for example, flags of 0x1 give 0x1 &
        // 0x3, which is 1.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null comment gives 0 stars and null text, so views that showed an earlier comment
            // are reset rather than left stale.
            ratingBar.setRating(comment != null ? comment.getStar() : 0);
            // getTime is formatted by NewsUtils.getFormattedTime, which is called only when the
            // comment is non-null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(time, comment != null ? com.gh.common.util.NewsUtils.getFormattedTime(comment.getTime()) : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
