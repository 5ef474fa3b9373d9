/*
 * Fills three unread-count badges (vote, invite, service) from a MessageUnreadEntity.
 * setUnreadEntity or setVariable stores the entity, sets a dirty bit and requests a rebind.
 * executeBindings then copies and clears the flags under the lock, computes each count and whether
 * it is non-zero, and writes the text and visibility for each badge. The dirty-flag field is the
 * only state shared between the setter and the binding pass.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gh.common.databind.BindingAdapters;
import com.gh.gamecenter.entity.MessageUnreadEntity;
import com.steam.app.R;

public class MessageItemTopBindingImpl extends MessageItemTopBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The containers, icons, guidelines and name labels are only looked up by id into slots
        // 4–15; the bindings never write them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_vote, 4);
        sViewsWithIds.put(R.id.message_vote_icon, 5);
        sViewsWithIds.put(R.id.guideline_vote, 6);
        sViewsWithIds.put(R.id.message_vote_name, 7);
        sViewsWithIds.put(R.id.message_invite, 8);
        sViewsWithIds.put(R.id.message_invite_icon, 9);
        sViewsWithIds.put(R.id.guideline_invite, 10);
        sViewsWithIds.put(R.id.message_invite_name, 11);
        sViewsWithIds.put(R.id.message_service, 12);
        sViewsWithIds.put(R.id.message_service_icon, 13);
        sViewsWithIds.put(R.id.guideline_service, 14);
        sViewsWithIds.put(R.id.message_service_name, 15);
    }
    /**
     * The root and the three count views are not passed to the parent constructor, so this class
     * keeps its own references to them.
     */
    private final LinearLayout mboundView0;
    private final TextView voteCountView;
    private final TextView inviteCountView;
    private final TextView serviceCountView;

    public MessageItemTopBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 slots: the root and three counters at 0–3, and the id-mapped views at 4–15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MessageItemTopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Guideline) bindings[10]
            , (Guideline) bindings[14]
            , (Guideline) bindings[6]
            , (ConstraintLayout) bindings[8]
            , (ImageView) bindings[9]
            , (TextView) bindings[11]
            , (ConstraintLayout) bindings[12]
            , (ImageView) bindings[13]
            , (TextView) bindings[15]
            , (ConstraintLayout) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.voteCountView = (TextView) bindings[1];
        this.voteCountView.setTag(null);
        this.inviteCountView = (TextView) bindings[2];
        this.inviteCountView.setTag(null);
        this.serviceCountView = (TextView) bindings[3];
        this.serviceCountView.setTag(null);
        setRootTag(root);
        // Starts with a full rebind, so all three badges are set to zero and hidden before any
        // entity arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them; 0x2 alone already drives a complete
                // rebind.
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
    public void setUnreadEntity(MessageUnreadEntity unreadEntity) {
        // Sets the dirty bit even when the same entity is passed again, so counts changed inside
        // that entity are picked up on the next pass.
        this.mUnreadEntity = unreadEntity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 50 is the id that setVariable routes back to this setter.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageUnreadEntity unreadEntity = mUnreadEntity;
        // Either the entity bit or the full-rebind bit makes this pass recompute every badge.
        long entityDirty = dirtyFlags & 0x3L;
        int unreadEntityVoteCount = 0;
        int unreadEntityService;
        boolean hasService;
        boolean hasVote;
        int inviteCount;
        boolean hasInvite;

        if (entityDirty != 0) {
            int systemInvited;
            int invited;
            if (unreadEntity != null) {
                systemInvited = unreadEntity.getSystemInvited();
                unreadEntityService = unreadEntity.getService();
                unreadEntityVoteCount = unreadEntity.getVoteCount();
                invited = unreadEntity.getInvited();
            } else {
                // A null entity yields zero for every count, which hides all three badges.
                invited = 0;
                systemInvited = 0;
                unreadEntityService = 0;
                unreadEntityVoteCount = 0;
            }
            hasService = unreadEntityService != 0;
            hasVote = unreadEntityVoteCount != 0;
            // The invite badge sums both invite counters. For example, invited 2 and systemInvited
            // 3 give 5, which is shown, while 0 and 0 give 0 and the badge is gone.
            inviteCount = invited + systemInvited;
            hasInvite = inviteCount != 0;
        } else {
            inviteCount = 0;
            hasInvite = false;
            unreadEntityService = 0;
            hasService = false;
            hasVote = false;
        }
        if (entityDirty != 0) {
            // The text is set even for a zero count; the visibleGone call that follows decides
            // whether the badge is seen.
            BindingAdapters.setUnreadCountText(this.voteCountView, unreadEntityVoteCount);
            BindingAdapters.visibleGone(this.voteCountView, hasVote);
            BindingAdapters.setUnreadCountText(this.inviteCountView, inviteCount);
            BindingAdapters.visibleGone(this.inviteCountView, hasInvite);
            BindingAdapters.setUnreadCountText(this.serviceCountView, unreadEntityService);
            BindingAdapters.visibleGone(this.serviceCountView, hasService);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Any id other than 50 returns false. A value of another type fails the cast, while
            // null zeroes and hides all badges.
            case 50:
                setUnreadEntity((MessageUnreadEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a field change to handle.
        return false;
    }

    // dirty flag: 0x1 unreadEntity changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
