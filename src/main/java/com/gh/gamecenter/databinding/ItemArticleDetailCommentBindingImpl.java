/*
 * Binds one article comment row from a comment entity: author name, badge, time, pinned marker and
 * content-owner marker. setComment sets dirty bit 0x1 and schedules a rebind, and invalidateAll
 * sets 0x2. executeBindings copies and clears the bits under the lock. When either bit is set, it
 * reads the comment, its user, the user's badge and the viewer's flags, then writes every bound
 * view in one block. The views listed in viewsWithIds have ids only and get no values here.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class ItemArticleDetailCommentBindingImpl extends ItemArticleDetailCommentBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        // Id-only views take slots 7 to 17; slots 1 to 6 are the views with expressions.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.userIconIv, 7);
        viewsWithIds.put(R.id.userInfoContainer, 8);
        viewsWithIds.put(R.id.moreIv, 9);
        viewsWithIds.put(R.id.contentTv, 10);
        viewsWithIds.put(R.id.subCommentContainer, 11);
        viewsWithIds.put(R.id.firstSubCommentTv, 12);
        viewsWithIds.put(R.id.secondSubCommentTv, 13);
        viewsWithIds.put(R.id.moreSubCommentBtn, 14);
        viewsWithIds.put(R.id.floorHintTv, 15);
        viewsWithIds.put(R.id.likeCountTv, 16);
        viewsWithIds.put(R.id.commentCountTv, 17);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ItemArticleDetailCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 18 slots in all: the root, six bound views and eleven id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includes, viewsWithIds));
    }
    private ItemArticleDetailCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base class's field order, which is why the slot numbers are not
        // ascending.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (com.gh.common.view.AvatarBorderView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            );
        // Resets the tags that mapping relied on, for the six bound views and the root.
        this.ownerView.setTag(null);
        this.badgeIv.setTag(null);
        this.badgeTv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.timeTv.setTag(null);
        this.topView.setTag(null);
        this.userNameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces pending bits with the invalidate-all bit 0x2, so the first pass writes
                // every bound view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setComment(com.gh.gamecenter.entity.CommentEntity Comment) {
        this.comment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable routes to setComment.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags together, so a setComment racing this pass sets a bit
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.CommentEntity comment = this.comment;
        java.lang.String badgeIcon = null;
        boolean ownerViewGone = false;
        java.lang.String commentTime;
        boolean topViewGone;
        java.lang.String userName;
        int timeViewVisibility;
        boolean badgeNull;
        java.lang.String badgeName;

        // Mask 0x3 covers a comment change or invalidate-all; with neither bit set, no view is
        // touched.
        if ((dirtyFlags & 0x3L) != 0) {
                long time;
                com.gh.gamecenter.entity.UserEntity commentUser;
                boolean commentIsTop;
                com.gh.gamecenter.entity.MeEntity commentMe;
                // A null comment gives time 0, no user, no viewer info and not pinned, which
                // clears the name and badge and hides both markers.
                if (comment != null) {
                    // read comment.time
                    time = comment.getTime();
                    // read comment.user
                    commentUser = comment.getUser();
                    // read comment.isTop
                    commentIsTop = comment.isTop();
                    // read comment.me
                    commentMe = comment.getMe();
                } else {
                    time = 0;
                    commentMe = null;
                    commentUser = null;
                    commentIsTop = false;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(commentIsTop) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // Still called for a null comment, with a time of 0.
                commentTime = com.gh.common.util.CommentUtils.getCommentTime(time);
                // a pinned comment keeps the time's space but hides it
                timeViewVisibility = commentIsTop ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
                // The pinned marker is the inverse of the time: isTop true makes the time
                // INVISIBLE and leaves topView shown, and false does the opposite.
                topViewGone = !commentIsTop;
                com.gh.gamecenter.entity.Badge userBadge;
                if (commentUser != null) {
                    // read comment.user.name
                    userName = commentUser.getName();
                    // read comment.user.badge
                    userBadge = commentUser.getBadge();
                } else {
                    userBadge = null;
                    userName = null;
                }
                // Without viewer info the owner marker is hidden.
                boolean meContentOwner = commentMe != null ? commentMe.isContentOwner() : false;
                // badgeIcon keeps its initial null when there is no badge, so loadImage receives
                // null.
                if (userBadge != null) {
                    // read comment.user.badge.name
                    badgeName = userBadge.getName();
                    // read comment.user.badge.icon
                    badgeIcon = userBadge.getIcon();
                } else {
                    badgeName = null;
                }
                // One flag drives both badge views, so the icon and the name are hidden or shown
                // together.
                badgeNull = (userBadge) == (null);
                ownerViewGone = !meContentOwner;
        } else {
            // Placeholders only; with mask 0x3 clear, none of these values is applied.
            badgeName = null;
            commentTime = null;
            userName = null;
            badgeNull = false;
            timeViewVisibility = 0;
            topViewGone = false;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: me.isContentOwner true gives ownerViewGone false and the marker shows; a
            // null me hides it.
            com.gh.common.databind.BindingAdapters.goneIf(this.ownerView, ownerViewGone);
            com.gh.common.databind.BindingAdapters.goneIf(this.badgeIv, badgeNull);
            // Runs after goneIf, so a missing badge is both hidden and handed a null icon.
            com.gh.common.databind.BindingAdapters.loadImage(this.badgeIv, badgeIcon);
            com.gh.common.databind.BindingAdapters.goneIf(this.badgeTv, badgeNull);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeTv, badgeName);
            // Takes the exact visibility value rather than a gone flag, since the pinned case
            // needs INVISIBLE.
            com.gh.common.databind.BindingAdapters.setVisibility(this.timeTv, timeViewVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, commentTime);
            com.gh.common.databind.BindingAdapters.goneIf(this.topView, topViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userNameTv, userName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Id 8 is the comment; a value of another type makes the cast throw
            // ClassCastException.
            case 8:
                setComment((com.gh.gamecenter.entity.CommentEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields, so nothing reports a change here.
        return false;
    }
    // dirty flag: 0x1 comment changed, 0x2 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
