/*
 * Turns a MyRating into the text, stars and icon of one comment-history row. The constructor maps
 * the layout once into an array, keeps the views it needs and marks everything dirty. setRating
 * then sets a dirty bit and asks for a rebind, and executeBindings takes and clears the bits and
 * writes the views from the current rating. Bit 0x1 means the rating changed and 0x2 means
 * invalidateAll ran; either one triggers a full write.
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
 * Binds item_user_comment_history: looks up its views and applies the variables on each rebind.
 */
public class ItemUserCommentHistoryBindingImpl extends ItemUserCommentHistoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // gameIcon is found by its id and lands in slot 5, after the root (slot 0) and the four
        // tagged views (slots 1 to 4), which gives the array size of 6 passed to mapBindings.
        sViewsWithIds.put(R.id.gameIcon, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemUserCommentHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemUserCommentHistoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (com.gh.common.view.GameIconView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.gh.common.view.materialratingbar.MaterialRatingBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Bound views were located through their binding tags, so those tags are cleared
        // afterwards. gameIcon was found by id and has no such tag to clear.
        this.gameName.setTag(null);
        this.ratingBar.setTag(null);
        this.time.setTag(null);
        this.content.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting dirty makes the first rebind write every view, so a row shown before setRating
        // gets null text and zero stars rather than leftover content.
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
            case 183:
                setRating((com.gh.gamecenter.personalhome.rating.MyRating) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setRating(@Nullable com.gh.gamecenter.personalhome.rating.MyRating rating) {
        // Each call marks the rating bit even when the same object is passed again, so every call
        // rewrites the whole row.
        this.mRating = rating;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(183);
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
        com.gh.gamecenter.personalhome.rating.MyRating rating = mRating;
        if ((dirtyFlags & 0x3L) != 0) {
            if (rating != null) {
                // The icon uses getRawIcon and falls back to getIcon only when the raw one is
                // null. When rating itself is null, the icon call is skipped, while the texts and
                // stars below are reset.
                this.gameIcon.displayGameIcon(rating.getGame().getRawIcon() != null ? rating.getGame().getRawIcon() : rating.getGame().getIcon(), rating.getGame().getIconSubscript());
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameName, rating != null ? rating.getGame().getName() : null);
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, rating != null ? rating.getStar() : 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.time, rating != null ? com.gh.common.util.NewsUtils.getFormattedTime(rating.getTime()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, rating != null ? rating.getContent() : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
