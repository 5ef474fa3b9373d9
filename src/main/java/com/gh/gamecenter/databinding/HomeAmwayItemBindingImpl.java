/*
 * Binds a home_amway_item root to an AmwayCommentEntity. With no id lookups, mapBindings finds all
 * six views by binding tag, and the constructor then clears those tags and marks the root.
 * setAmway stores the entity and sets a dirty bit. executeBindings splits the entity into its game
 * and its comment and writes the five views from them, passing null to each adapter when the
 * entity, game or comment is missing.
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
 * Binds home_amway_item: shows the game, the comment text and its author.
 */
public class HomeAmwayItemBindingImpl extends HomeAmwayItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are found by id, so every slot is filled from binding tags.
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public HomeAmwayItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private HomeAmwayItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not the slot order: commentContent is
        // slot 3, gameIcon 1, gameName 2, userIcon 4 and userName 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.gameIcon.setTag(null);
        this.gameName.setTag(null);
        this.commentContent.setTag(null);
        this.userIcon.setTag(null);
        this.userName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs last so the first pass is scheduled only after every view field has been
        // assigned.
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
            // This is the only variable id accepted; other ids return false, and a value of
            // another type fails the cast.
            case 135:
                setAmway((com.gh.gamecenter.entity.AmwayCommentEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setAmway(@Nullable com.gh.gamecenter.entity.AmwayCommentEntity amway) {
        this.mAmway = amway;
        synchronized(this) {
            // OR-ing keeps a pending 0x2 from invalidateAll, so one pass serves both causes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(135);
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
        com.gh.gamecenter.entity.AmwayCommentEntity amway = mAmway;
        // 0x3 covers the setAmway bit 0x1 and the invalidateAll bit 0x2. For example, flags of 0x1
        // give 0x1 & 0x3 = 0x1, which is nonzero, so all five views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            // game and comment are each null when amway is null, so the lines below need only test
            // these two.
            com.gh.gamecenter.entity.AmwayCommentEntity.Game game = amway != null ? amway.getGame() : null;
            com.gh.gamecenter.entity.RatingComment comment = amway != null ? amway.getComment() : null;
            // The raw icon is used unless TextUtils.isEmpty finds it null or empty; for example, a
            // raw icon of "" falls back to getIcon().
            com.gh.common.databind.BindingAdapters.loadImage(gameIcon, game != null ? (android.text.TextUtils.isEmpty(game.getRawIcon()) ? game.getIcon() : game.getRawIcon()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(gameName, game != null ? game.getName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(commentContent, comment != null ? comment.getContent() : null);
            // getUser() is called without a null check, so a non-null comment must carry a user
            // here and on the userName line below.
            com.gh.common.databind.BindingAdapters.loadImage(userIcon, comment != null ? comment.getUser().getIcon() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(userName, comment != null ? comment.getUser().getName() : null);
        }
    }

    /**
     * All bits are set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
