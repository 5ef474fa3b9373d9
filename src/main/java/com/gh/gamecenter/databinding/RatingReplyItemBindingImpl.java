/*
 * Holds the views of one rating reply row and fills them from a RatingReplyEntity. The constructor
 * finds the eight views once through mapBindings and asks for a first bind. setReply stores the
 * entity, marks it dirty and asks for a rebind. executeBindings later reads and clears the dirty
 * bits and then writes the avatar, name, reply target, content, time and like count. mDirtyFlags
 * is the only state these methods share, and every access to it is synchronized on this.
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
 * Binds rating_reply_item: looks up its views and applies the variables on each rebind.
 */
public class RatingReplyItemBindingImpl extends RatingReplyItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get fixed slots; moreIv takes slot 7,
        // the last of the eight.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.moreIv, 7);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RatingReplyItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array size, slots 0 to 7: the root at 0, the bound views at the indices cast
        // below, and moreIv at 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private RatingReplyItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (com.gh.common.view.AvatarBorderView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.userIcon.setTag(null);
        this.userName.setTag(null);
        this.replyTarget.setTag(null);
        this.content.setTag(null);
        this.time.setTag(null);
        this.likeCount.setTag(null);
        // Slot 0 is the root LinearLayout, which the base class has no field for.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Must come after the root's setTag(null) above, or that call would erase the binding this
        // stores on the root's tag.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means rebind everything; it replaces rather than ORs, but executeBindings
            // tests both bits together, so a pending 0x1 is not lost.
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
        // Only the reply variable id is accepted; any other id returns false, so a caller can tell
        // the variable is not part of this layout.
        switch (variableId) {
            case 187:
                setReply((com.gh.gamecenter.entity.RatingReplyEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setReply(@Nullable com.gh.gamecenter.entity.RatingReplyEntity reply) {
        this.mReply = reply;
        synchronized(this) {
            // OR keeps a pending 0x2, so a setReply after invalidateAll still refreshes
            // everything.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(187);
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
            // Snapshot and clear under the lock, so a setReply that lands while views are being
            // written sets new bits and brings another pass.
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.RatingReplyEntity reply = mReply;
        // Mask 0x3 covers both bits. For example, flags 0x2 with a null reply still sets every
        // text to null, or to empty for the like count.
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.gamecenter.entity.UserEntity user = reply != null ? reply.getUser() : null;
            if (user != null) {
                // The avatar is drawn only when a user exists, and the auth icon is passed as null
                // when the user has no auth.
                this.userIcon.display(user.getBorder(), user.getIcon(), user.getAuth() != null ? user.getAuth().getIcon() : null);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, user != null ? user.getName() : null);
            // a reply to another reply names that reply's author
            com.gh.gamecenter.entity.RatingReplyEntity.Parent parent = reply != null ? reply.getParent() : null;
            // The text is the fixed prefix plus the parent author's name, and goneIf gets the same
            // parent == null test, so text and hiding agree.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyTarget, parent != null ? "回复 " + parent.getUser().getName() : null);
            com.gh.common.databind.BindingAdapters.goneIf(this.replyTarget, parent == null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, reply != null ? reply.getContent() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, reply != null ? com.gh.common.util.NewsUtils.getFormattedTime(reply.getTime()) : null);
            // A vote of 3 goes to formatCount; a vote of 0 or less, or no reply, shows an empty
            // string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.likeCount, reply != null && reply.getVote() > 0 ? com.gh.common.util.NumberUtils.formatCount(reply.getVote()) : "");
        }
    }

    /**
     * The all-ones start is replaced by invalidateAll in the constructor, since field initializers
     * run before the constructor body.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
