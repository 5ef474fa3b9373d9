/*
 * Fills one row of the user's answer list from an AnswerEntity. mapBindings finds eight tagged
 * views, with slot 0 as the root. setAnswer stores the entity, sets a dirty bit and requests a
 * rebind, and executeBindings clears the bits under the lock and writes the question title, brief,
 * cover, play marker, counts and time. Counts are formatted as given, and visibleGone is applied
 * only to the play icon.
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
 * Binds community_my_answer_item: looks up its views and applies the variables on each rebind.
 */
public class CommunityMyAnswerItemBindingImpl extends CommunityMyAnswerItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view has a binding tag, so no id map is needed.
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CommunityMyAnswerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root is at 0 and the seven bound views are at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CommunityMyAnswerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        this.questionTitle.setTag(null);
        this.answerContent.setTag(null);
        this.contentImage.setTag(null);
        this.playIcon.setTag(null);
        this.voteCount.setTag(null);
        this.commentCount.setTag(null);
        this.time.setTag(null);
        // The root gets no public field, so it is kept here and its tag is cleared too.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass runs with a null answer, which gives every view a defined value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit, and it replaces the all-ones initializer.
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
            // 16 is the answer variable; unknown ids return false.
            case 16:
                setAnswer((com.gh.gamecenter.qa.entity.AnswerEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setAnswer(@Nullable com.gh.gamecenter.qa.entity.AnswerEntity answer) {
        this.mAnswer = answer;
        synchronized(this) {
            // 0x1 marks the answer dirty; 0x1 & 0x3 is nonzero, so the next pass rebinds all
            // views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
            // Clearing the bits under the same lock lets a concurrent setter schedule a fresh
            // pass.
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.qa.entity.AnswerEntity answer = this.mAnswer;
        if ((dirtyFlags & 0x3L) != 0) {
            // The list is read once and shared by the cover and the play icon, so both see the
            // same list.
            java.util.List<com.gh.gamecenter.qa.entity.CommunityVideoEntity> videos = answer != null ? answer.getPassVideos() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionTitle, answer != null ? answer.getQuestions().getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerContent, answer != null ? answer.getBrief() : null);
            com.gh.common.databind.BindingAdapters.setCoverImage(this.contentImage, answer != null ? answer.getImages() : null, videos);
            // The play icon shows only for a non-empty video list.
            com.gh.common.databind.BindingAdapters.visibleGone(this.playIcon, videos != null && !videos.isEmpty());
            // Counts are formatted as given, with no clamp at zero: a vote count of 5 becomes
            // formatCount(5) followed by the label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voteCount, answer != null ? com.gh.common.util.NumberUtils.formatCount(answer.getVote()) + " 赞同" : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentCount, answer != null ? com.gh.common.util.NumberUtils.formatCount(answer.getCommentCount()) + " 评论" : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, answer != null ? com.gh.common.util.NewsUtils.getFormattedTime(answer.getTime()) : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
