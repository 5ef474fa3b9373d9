/*
 * Resolves the eight views of amway_comment_item by their binding tags and copies an
 * AmwayCommentEntity into them. setEntity stores the entity, sets dirty bit 0x1 and requests a
 * rebind, while invalidateAll sets bit 0x2. executeBindings, run later by the base class,
 * snapshots and clears the bits. When either bit is set, it walks from the entity to the game, the
 * comment and the comment's user, writing each text or image with a null check at every step.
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
 * Binds amway_comment_item: looks up its views and applies the variables on each rebind.
 */
public class AmwayCommentItemBindingImpl extends AmwayCommentItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Neither table is needed, because every view in the layout carries a binding tag, so
        // mapBindings finds slots 1 to 7 by tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AmwayCommentItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private AmwayCommentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows the layout, not the constructor's parameters: slot 1 is gameIcon and
        // slot 7 is commentContent.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (com.gh.common.view.GameIconView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tag on each bound view once it has been mapped.
        this.gameIcon.setTag(null);
        this.gameName.setTag(null);
        this.gameScore.setTag(null);
        this.userIcon.setTag(null);
        this.userName.setTag(null);
        this.commentTime.setTag(null);
        this.commentContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Variable id 16 is the one this layout declares; passing a value of another type
            // makes the cast throw ClassCastException.
            case 16:
                setEntity((com.gh.gamecenter.entity.AmwayCommentEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setEntity(@Nullable com.gh.gamecenter.entity.AmwayCommentEntity entity) {
        this.mEntity = entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 16 are notified before the rebind is requested; the views
        // themselves update only when executeBindings runs.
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
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.AmwayCommentEntity entity = this.mEntity;
        // Mask 0x3 covers both the setter bit and the invalidation bit, so either one refreshes
        // every view.
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.gamecenter.entity.AmwayCommentEntity.Game game = entity != null ? entity.getGame() : null;
            com.gh.gamecenter.entity.RatingComment comment = entity != null ? entity.getComment() : null;
            // The user is taken from the comment, not from the entity, so a missing comment also
            // passes null for the user's name and icon.
            com.gh.gamecenter.entity.UserEntity user = comment != null ? comment.getUser() : null;
            // With no game, the icon call is skipped and the view keeps what it last showed, while
            // the texts below are set to null.
            if (game != null) {
                this.gameIcon.displayGameIcon(game.getIcon(), game.getIconSubscript());
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameName, game != null ? game.getName() : null);
            // Locale.CHINA fixes the decimal mark to a point whatever the device locale; for
            // example, a star value of 7.46 becomes "7.5".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameScore, game != null ? String.format(java.util.Locale.CHINA, "%.1f", game.getStar()) : null);
            com.gh.common.databind.BindingAdapters.loadImage(this.userIcon, user != null ? user.getIcon() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userName, user != null ? user.getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentContent, comment != null ? comment.getContent() : null);
            // Formatting is left to TimeUtils.getFormatTime, which receives the entity's raw time
            // value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.commentTime, entity != null ? com.gh.common.util.TimeUtils.getFormatTime(entity.getTime()) : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
