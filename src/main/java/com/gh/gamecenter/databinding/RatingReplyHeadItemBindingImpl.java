/*
 * Fills the head of a rating reply page from a RatingComment. The constructor maps twelve views
 * and calls invalidateAll to queue a full pass. setComment stores the comment and sets bit 0x1.
 * executeBindings draws the author, stars, content, time and the like and reply counts. It never
 * touches the game container, icon or name, which keep whatever the screen puts in them.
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
 * Binds rating_reply_head_item: looks up its views and applies the variables on each rebind.
 */
public class RatingReplyHeadItemBindingImpl extends RatingReplyHeadItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views have ids but no expressions, so they are found by id at indices 8 to
        // 11.
        sViewsWithIds.put(R.id.gameContainer, 8);
        sViewsWithIds.put(R.id.gameIcon, 9);
        sViewsWithIds.put(R.id.gameName, 10);
        sViewsWithIds.put(R.id.moreIv, 11);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RatingReplyHeadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root at 0, the bound comment views at 1 to 7, and the game views and
        // moreIv at 8 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private RatingReplyHeadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing inside the comment is observed.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (com.gh.common.view.GameIconView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (com.gh.common.view.materialratingbar.MaterialRatingBar) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (com.gh.common.view.AvatarBorderView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.userIcon.setTag(null);
        this.userName.setTag(null);
        this.ratingBar.setTag(null);
        this.content.setTag(null);
        this.time.setTag(null);
        this.likeCount.setTag(null);
        this.replyCount.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit and 0x1 is the comment; the 0x3 mask in
            // executeBindings covers both.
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
            // 8 is the variable id this layout maps to setComment, the same id the comment row
            // uses.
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
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no field change is ever relevant.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing the flags under the lock keeps a setComment made during this
            // pass for the next pass.
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.RatingComment comment = mComment;
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.gamecenter.entity.UserEntity user = comment != null ? comment.getUser() : null;
            // display is skipped when there is no user, so the avatar is left as it was. When the
            // user has no auth, the auth icon is passed as null.
            if (user != null) {
                this.userIcon.display(user.getBorder(), user.getIcon(), user.getAuth() != null ? user.getAuth().getIcon() : null);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, user != null ? user.getName() : null);
            // A null comment shows zero stars.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, comment != null ? comment.getStar() : 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, comment != null ? comment.getContent() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, comment != null ? com.gh.common.util.NewsUtils.getFormattedTime(comment.getTime()) : null);
            // A count of zero or less shows an empty string; positive counts go through
            // NumberUtils.formatCount, and the reply count below follows the same rule.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCount, comment != null && comment.getVote() > 0 ? com.gh.common.util.NumberUtils.formatCount(comment.getVote()) : "");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyCount, comment != null && comment.getReply() > 0 ? com.gh.common.util.NumberUtils.formatCount(comment.getReply()) : "");
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
