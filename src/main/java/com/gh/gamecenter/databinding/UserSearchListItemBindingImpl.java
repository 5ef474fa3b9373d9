/*
 * Binds one FollowersOrFansEntity to a search-result row. setUser, or setVariable with id 16,
 * stores the entity and marks it dirty. requestRebind then schedules a pass in which
 * executeBindings reads the name, icon, fan count, follow state, badge, auth icon and introduction
 * and pushes them onto the row's child views. The only shared state is mDirtyFlags, guarded by
 * synchronized(this): bit 0x1 means the entity was replaced and bit 0x2 means a full refresh was
 * asked for. executeBindings takes and zeroes the flags in one locked step, so a setUser call made
 * during a pass sets them again and schedules another pass.
 */
package com.gh.gamecenter.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.gamecenter.entity.Auth;
import com.gh.gamecenter.entity.Badge;
import com.gh.gamecenter.entity.FollowersOrFansEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.steam.app.R;

/**
 * Concrete row binding; the child view fields and mUser are inherited from
 * UserSearchListItemBinding.
 */
public class UserSearchListItemBindingImpl extends UserSearchListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both stay null, so mapBindings gets no included layouts and no id-to-slot table and
        // locates all nine views through their binding tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings walks root into a nine-slot array: slot 0 is the root ConstraintLayout and slots
     * 1 to 8 are the children, which the private constructor unpacks.
     */
    public UserSearchListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UserSearchListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; for example attentionTv
        // is slot 8 and userAvatar is slot 1. The 0 is the count of observed local fields, since
        // nothing here is observed.
        super(bindingComponent, root, 0
            , (TextView) bindings[8]
            , (SimpleDraweeView) bindings[1]
            , (SimpleDraweeView) bindings[2]
            , (SimpleDraweeView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, so the view's
        // tag starts out null.
        this.attentionTv.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userAvatar.setTag(null);
        this.authIcon.setTag(null);
        this.backgroundView.setTag(null);
        this.followText.setTag(null);
        this.fansCount.setTag(null);
        this.userNameText.setTag(null);
        this.userRemarkText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit and schedules a first pass, so the views are filled even if
        // setUser is never called. In that case every value keeps its null, zero or false default.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, so the all-ones start value is replaced by 0x2. Because
     * executeBindings tests the 0x3 mask, 0x2 alone rebinds every view. Every read and write of
     * mDirtyFlags in this class happens inside synchronized(this).
     */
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
    public void setUser(@Nullable FollowersOrFansEntity entity) {
        this.mUser = entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 16:
                setUser((FollowersOrFansEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mUser once, so the whole pass uses one entity even if setUser runs meanwhile.
        FollowersOrFansEntity entity = mUser;
        String entityIcon = null;
        FollowersOrFansEntity.Count entityCount = null;
        String entityName = null;
        MeEntity entityMe = null;
        Badge entityBadge = null;
        Auth entityAuth = null;
        String entityIntroduce = null;
        int fans = 0;
        boolean follower = false;
        String badgeIconUrl = null;
        String badgeNameValue = null;
        boolean hasBadge = false;
        boolean introduceEmpty = false;
        String authIconUrl = null;
        String fansText = null;
        String followButtonText = null;
        int followTextColor = 0;
        Drawable followBackground = null;
        String remarkText = null;

        // Bit 0x1 or bit 0x2 forces every derived value to be recomputed; for example, dirtyFlags
        // 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null entity all reads are skipped: there is no name, icon, badge or auth,
                // fans stay 0, follower stays false and the introduction counts as empty.
                if (entity != null) {
                    // read user.icon
                    entityIcon = entity.getIcon();
                    // read user.count
                    entityCount = entity.getCount();
                    // read user.name
                    entityName = entity.getName();
                    // read user.me
                    entityMe = entity.getMe();
                    // read user.badge
                    entityBadge = entity.getBadge();
                    // read user.auth
                    entityAuth = entity.getAuth();
                    // read user.introduce
                    entityIntroduce = entity.getIntroduce();
                }


                // read user.count.fans
                fans = (entityCount != null) ? entityCount.getFans() : 0;
                // A missing me-relation leaves follower false, so that user gets the not-following
                // label, colour and background.
                if(entityMe != null) {
                    // read user.me.follower
                    follower = entityMe.isFollower();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(follower) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
            }

                // Badge icon and name stay null without a badge, and hasBadge below is false in
                // exactly that case.
                if (entityBadge != null) {
                    // read user.badge.icon
                    badgeIconUrl = entityBadge.getIcon();
                    // read user.badge.name
                    badgeNameValue = entityBadge.getName();
                }


                // read user.badge != null
                hasBadge = entityBadge != null;
                // read TextUtils.isEmpty(user.introduce)
                introduceEmpty = TextUtils.isEmpty(entityIntroduce);
            if((dirtyFlags & 0x3L) != 0) {
                if(introduceEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read user.auth.icon
                authIconUrl = (entityAuth != null) ? entityAuth.getIcon() : null;

            // For example, 120 fans gives "120" followed by a fixed suffix, and a missing count
            // gives "0" with the same suffix.
            fansText = fans + " \u7c89\u4e1d";
            // One follower flag chooses the label, the text colour and the background together, so
            // the three always match.
            followButtonText = follower ? "\u5df2\u5173\u6ce8" : "\u5173\u6ce8";
            // The colour resource is resolved through attentionTv's context.
            followTextColor = getColorFromResource(this.attentionTv, follower ? R.color.text_999999 : R.color.theme_font);
            followBackground = AppCompatResources.getDrawable(this.attentionTv.getContext(),
                    follower ? R.drawable.bg_shape_f5_radius_999 : R.drawable.bg_forum_follow);
                // read TextUtils.isEmpty(user.introduce) ? placeholder : user.introduce
                remarkText = introduceEmpty ? "\u8fd9\u662f\u4e00\u4e2a\u5f88\u795e\u79d8\u7684\u5d3d~" : entityIntroduce;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Every view is written on each pass, including views whose value did not change.
            ViewBindingAdapter.setBackground(this.attentionTv, followBackground);
            TextViewBindingAdapter.setText(this.attentionTv, followButtonText);
            this.attentionTv.setTextColor(followTextColor);
            // Image URLs may be null here when the entity, auth or badge is missing.
            BindingAdapters.loadImage(this.userAvatar, entityIcon);
            BindingAdapters.loadImage(this.authIcon, authIconUrl);
            BindingAdapters.loadImage(this.backgroundView, badgeIconUrl);
            // The badge image and badge name get the same hasBadge flag, so they change visibility
            // together.
            BindingAdapters.visibleGone(this.backgroundView, hasBadge);
            BindingAdapters.visibleGone(this.followText, hasBadge);
            TextViewBindingAdapter.setText(this.followText, badgeNameValue);
            this.fansCount.setText(fansText);
            TextViewBindingAdapter.setText(this.userNameText, entityName);
            TextViewBindingAdapter.setText(this.userRemarkText, remarkText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
