/*
 * Binds a FollowersOrFansEntity to one list row. executeBindings reads the name, the introduction
 * and the answer and vote counts, derives display texts and visibility flags, and applies them all
 * to the views in one step. setEntity, invalidateAll and executeBindings share mDirtyFlags under
 * synchronized(this): the setters only mark bits and request a rebind, and binding later takes and
 * clears them. A null entity or null count gives zero counts and the fallback introduction text.
 */
package com.gh.gamecenter.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.util.NumberUtils;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.entity.FollowersOrFansEntity;
import com.steam.app.R;

public class FollowersOrFansItemBindingImpl extends FollowersOrFansItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views have IDs but no bound expressions. mapBindings places them at slots 6
        // to 9, and the constructor leaves their tags untouched.
        sViewsWithIds.put(R.id.follower_btn, 6);
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.sdv_user_badge, 8);
        sViewsWithIds.put(R.id.user_icon, 9);
    }
    // bit 0x1: entity changed, bit 0x2: rebind everything
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public FollowersOrFansItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: root 0, vote container 1, answer 2, vote 3, introduction 4, name 5, and the
        // ID-only views 6 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FollowersOrFansItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (View) bindings[7]
            , (TextView) bindings[6]
            , (SimpleDraweeView) bindings[8]
            , (AvatarBorderView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.answerText.setTag(null);
        this.voteContainer.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.introduceText.setTag(null);
        this.nameText.setTag(null);
        this.voteText.setTag(null);
        setRootTag(root);
        // The flags become 0x2, so the first pass binds every view even before an entity is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public void setEntity(FollowersOrFansEntity Entity) {
        // Null is accepted; the counts then read as zero and the fallback introduction is shown.
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a concurrent setEntity leaves its bit
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsAnswerCountVisible = false;
        boolean vmIsVoteCountVisible = false;
        // answer and vote counts are both shown
        boolean bothCountsVisible = false;
        String entityGetName = null;
        int voteCount = 0;
        int answerCount = 0;
        boolean textUtilsIsEmptyEntityGetIntroduce = false;
        String entityGetIntroduce = null;
        FollowersOrFansEntity vmEntity = this.entity;
        String vmEntityGetCountAnswerAnswerText = null;
        String vmEntityGetCountVoteVoteText = null;
        String introduceText = null;
        FollowersOrFansEntity.Count entityGetCount = null;

        // Every read is guarded. A null entity leaves the name, count and introduction null, and a
        // null count leaves both counts at 0.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vmEntity != null) {
                    entityGetName = vmEntity.getName();
                    entityGetCount = vmEntity.getCount();
                    entityGetIntroduce = vmEntity.getIntroduce();
            }
            if (entityGetCount != null) {
                answerCount = entityGetCount.getAnswer();
                voteCount = entityGetCount.getVote();
            }
            // This is true for null as well as for empty text, so a missing introduction also gets
            // the fallback below.
            textUtilsIsEmptyEntityGetIntroduce = TextUtils.isEmpty(entityGetIntroduce);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // The count texts are built even when a count is 0; they are only hidden through the
            // visibility flags.
            vmEntityGetCountAnswerAnswerText = (NumberUtils.formatCount(answerCount)) + ("回答");
            vmIsAnswerCountVisible = (answerCount) > (0);
            vmIsVoteCountVisible = (voteCount) > (0);
            vmEntityGetCountVoteVoteText = (NumberUtils.formatCount(voteCount)) + ("赞同");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Equivalent to answer > 0 && vote > 0. For example, answer 3 with vote 0 gives false,
            // so the vote container is hidden while the answer text stays visible; answer 3 with
            // vote 5 gives true.
            bothCountsVisible = vmIsAnswerCountVisible ? vmIsVoteCountVisible : false;
            // Null or empty introductions both show the fixed fallback literal; anything else is
            // shown as given.
            introduceText = textUtilsIsEmptyEntityGetIntroduce ? "这是一个很神秘的崽~" : entityGetIntroduce;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Each count view's flag follows its own count, while voteContainer needs both counts
            // to be positive.
            BindingAdapters.visibleGone(this.answerText, vmIsAnswerCountVisible);
            TextViewBindingAdapter.setText(this.answerText, vmEntityGetCountAnswerAnswerText);
            BindingAdapters.visibleGone(this.voteContainer, bothCountsVisible);
            TextViewBindingAdapter.setText(this.introduceText, introduceText);
            // entityGetName may be null here and is passed on unchanged.
            TextViewBindingAdapter.setText(this.nameText, entityGetName);
            BindingAdapters.visibleGone(this.voteText, vmIsVoteCountVisible);
            TextViewBindingAdapter.setText(this.voteText, vmEntityGetCountVoteVoteText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and this never asks for
        // a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only ID 16 is handled, the same ID that setEntity announces; any other ID returns false.
        switch (variableId) {
            case 16:
                setEntity((com.gh.gamecenter.entity.FollowersOrFansEntity) variable);
                return true;
        }
        return false;
    }
}
