/*
 * Fills one row of the followed-users activity feed from a PersonalHistoryEntity. mapBindings
 * finds fifteen views. Nine carry binding tags and are written on every pass, while the name,
 * badge, description, command and content container are found by id only and never touched here.
 * setHistoryEntity stores the entity, sets a dirty bit and requests a rebind. executeBindings then
 * clears the bits under the lock and derives the title, brief, cover, video marker and counts from
 * the entity's type, media lists and counters.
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
 * Binds community_follow_item: looks up its views and applies the variables on each rebind.
 */
public class CommunityFollowItemBindingImpl extends CommunityFollowItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without a binding expression are looked up by id into slots 10 to 14, after the
        // tagged slots 0 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.user_name, 10);
        sViewsWithIds.put(R.id.sdv_user_badge, 11);
        sViewsWithIds.put(R.id.user_desc, 12);
        sViewsWithIds.put(R.id.user_command, 13);
        sViewsWithIds.put(R.id.content_container, 14);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CommunityFollowItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots: slot 0 is the root, 1 to 9 are the tagged views and 10 to 14 are the id-mapped
        // ones.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private CommunityFollowItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.gh.common.view.AvatarBorderView) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        // Only the tagged views have their lookup tag cleared; the five id-mapped views are left
        // as they are.
        this.userIcon.setTag(null);
        this.time.setTag(null);
        this.title.setTag(null);
        this.brief.setTag(null);
        this.image.setTag(null);
        this.playIcon.setTag(null);
        this.videoInfo.setTag(null);
        this.voteCount.setTag(null);
        this.commentCount.setTag(null);
        // The root has no public field, so it is kept here, and its tag is cleared like the
        // others.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first pass with a null entity, so every bound view gets a value.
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
            // 65 is the only variable this layout takes; other ids return false.
            case 65:
                setHistoryEntity((com.gh.gamecenter.entity.PersonalHistoryEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setHistoryEntity(@Nullable com.gh.gamecenter.entity.PersonalHistoryEntity historyEntity) {
        this.mHistoryEntity = historyEntity;
        synchronized(this) {
            // 0x1 marks the entity dirty; either bit passes the 0x3 mask in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(65);
        // requestRebind defers the work, so several setter calls before the next frame lead to a
        // single executeBindings pass.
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
            // Taking and clearing the bits under one lock lets a setter that races with binding
            // set a new bit and trigger another pass.
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.PersonalHistoryEntity historyEntity = this.mHistoryEntity;
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.gamecenter.entity.PersonalEntity user = historyEntity != null ? historyEntity.getUser() : null;
            String type = historyEntity != null ? historyEntity.getType() : "";
            // Answers and answer votes show the question they belong to; other entries show their own title.
            String title = historyEntity == null ? null : (type.contains("answer") ? historyEntity.getQuestion().getTitle() : historyEntity.getTitle());
            // Entries whose type contains "question" show their description, and all others show
            // their brief: "question" uses getDescription, "answer" uses getBrief.
            String brief = historyEntity == null ? null : (type.contains("question") ? historyEntity.getDescription() : historyEntity.getBrief());
            java.util.List<com.gh.gamecenter.qa.entity.CommunityVideoEntity> videos = historyEntity != null ? historyEntity.getPassVideos() : null;
            if (user != null) {
                this.userIcon.display(user.getBorder(), user.getIcon(), user.getAuth() != null ? user.getAuth().getIcon() : null);
            } else {
                // With no user, displayAvatar(null) still runs, so the avatar view is set on every
                // pass whether or not there is a user.
                this.userIcon.displayAvatar(null);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, historyEntity != null ? com.gh.common.util.NewsUtils.getFormattedTime(historyEntity.getTime()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.brief, brief);
            // The brief line is hidden when it is null or empty, for example a question with an
            // empty description.
            com.gh.common.databind.BindingAdapters.visibleGone(this.brief, brief != null && !brief.isEmpty());
            com.gh.common.databind.BindingAdapters.setCoverImage(this.image, historyEntity != null ? historyEntity.getImages() : null, videos);
            // The play icon shows only when the getPassVideos list is non-empty; a null or empty
            // list hides it.
            com.gh.common.databind.BindingAdapters.visibleGone(this.playIcon, videos != null && !videos.isEmpty());
            com.gh.common.databind.BindingAdapters.setVideoInfo(this.videoInfo, videos);
            // Negative counts are shown as 0: a vote count of -2 becomes formatCount(0) followed
            // by the label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.voteCount, historyEntity != null ? com.gh.common.util.NumberUtils.formatCount(Math.max(historyEntity.getCount().getVote(), 0)) + " 赞同" : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentCount, historyEntity != null ? com.gh.common.util.NumberUtils.formatCount(Math.max(historyEntity.getCount().getComment(), 0)) + " 评论" : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
