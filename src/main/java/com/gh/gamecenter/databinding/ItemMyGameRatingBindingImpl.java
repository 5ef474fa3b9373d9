/*
 * Puts a MyRating on item_my_game_rating: game name, star count, formatted time, vote count and
 * voted state. Views with binding expressions (slots 1 to 4) are found by tag and then untagged,
 * and the rest are found through the id map in slots 5 to 9. setRating stores the value, sets bit
 * 0x1 and requests a rebind. executeBindings snapshots and clears the flags, works out every value
 * once with fallbacks for a null rating, and then writes all five view properties together.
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
 * Binds item_my_game_rating: looks up its views and applies the variables on each rebind.
 */
public class ItemMyGameRatingBindingImpl extends ItemMyGameRatingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 5 to 9, after the four expression-bound views. With the root at
        // slot 0 that makes the 10 slots passed to mapBindings.
        sViewsWithIds.put(R.id.gameParent, 5);
        sViewsWithIds.put(R.id.gameIcon, 6);
        sViewsWithIds.put(R.id.label_list, 7);
        sViewsWithIds.put(R.id.commentParent, 8);
        sViewsWithIds.put(R.id.tv_comment, 9);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemMyGameRatingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ItemMyGameRatingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow parameter order: gameName comes from slot 1, ratingBar from slot 2,
        // timeTv from slot 3 and vote from slot 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (com.gh.common.view.GameIconView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (com.gh.common.view.materialratingbar.MaterialRatingBar) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.gh.common.view.ExpandTextView) bindings[9]
            , (android.widget.CheckedTextView) bindings[4]
            );
        // Clears the tags that located the four expression-bound views during mapping.
        this.gameName.setTag(null);
        this.ratingBar.setTag(null);
        this.timeTv.setTag(null);
        this.vote.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit and replaces the all-ones starting value.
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
            // The rating variable id; setRating sends the same id to notifyPropertyChanged.
            case 183:
                setRating((com.gh.gamecenter.personalhome.rating.MyRating) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setRating(@Nullable com.gh.gamecenter.personalhome.rating.MyRating rating) {
        this.mRating = rating;
        synchronized(this) {
            // Or-ing keeps a pending invalidate-all bit.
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
        // Example: a fresh binding holds 0x2, and setRating adds 0x1 to make 0x3. The pass reads
        // 0x3, clears the field to 0, and refreshes everything.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null rating every value falls back: null name and time, zero stars and votes,
            // and not voted.
            String name = rating != null ? rating.getGame().getName() : null;
            int star = rating != null ? rating.getStar() : 0;
            String time = rating != null ? com.gh.common.util.NewsUtils.getFormattedTime(rating.getTime()) : null;
            int vote = rating != null ? rating.getVote() : 0;
            boolean voted = rating != null && rating.getMe().isVoted();
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameName, name);
            // The int star count is passed to an adapter that takes a float rating, so 4 becomes
            // 4.0.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, star);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, time);
            // no votes shows no number
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vote, vote > 0 ? String.valueOf(vote) : "");
            // Runs on every refresh, so binding a null rating also unchecks the button.
            this.vote.setChecked(voted);
        }
    }

    /**
     * The all-ones start is overwritten with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
