/*
 * Fills the rating summary from a Rating. The constructor maps nine views and calls invalidateAll
 * to queue a full pass. setRating stores the rating and sets bit 0x1. executeBindings reads the
 * Star data and sets the score text, the star bar, the hit count and five percentage bars. A
 * missing rating or star shows placeholders and zeros instead of failing.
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
 * Binds rating_item: looks up its views and applies the variables on each rebind.
 */
public class RatingItemBindingImpl extends RatingItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Every view carries an expression, so none of them needs an id lookup.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public RatingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0, the score at 1, the star bar at 2, the hits at 3, and the
        // five-to-one star bars at 4 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RatingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[8]
            , (com.gh.common.view.materialratingbar.MaterialRatingBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ProgressBar) bindings[7]
            );
        this.scoreTv.setTag(null);
        this.ratingBar.setTag(null);
        this.hitsTv.setTag(null);
        this.fiveStarPb.setTag(null);
        this.fourStarPb.setTag(null);
        this.threeStarPb.setTag(null);
        this.twoStarPb.setTag(null);
        this.oneStarPb.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the invalidate-all bit and 0x1 is the rating; the 0x3 mask in executeBindings
            // covers both.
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
            // 183 is the variable id this layout maps to setRating.
            case 183:
                setRating((com.gh.gamecenter.entity.Rating) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setRating(@Nullable com.gh.gamecenter.entity.Rating rating) {
        this.mRating = rating;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(183);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change matters.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.Rating rating = mRating;
        // Runs when a new rating was set (0x1) or everything was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {
            com.gh.gamecenter.entity.Star star = rating != null ? rating.getStar() : null;
            // Without a rating or star, average and total fall back to 0, so the bars and the star
            // bar read empty.
            float average = star != null ? star.getAverage() : 0f;
            int total = star != null ? star.getTotal() : 0;
            // the average is out of 10, the stars out of 5
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreTv, star != null && star.getHits() > 0 ? String.valueOf(average) : "--");
            // For example, an average of 8.6 fills 4.3 stars.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, average / 2f);
            // Appends a fixed suffix to the hit count; with no star data the text is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hitsTv, star != null ? star.getHits() + "人评分" : null);
            // Sets an integer percentage for each level: 50 five-star ratings out of a total of
            // 200 gives 50*100/200 = 25. total is 0 whenever star is null, so the total > 0 test
            // also guards the star access and avoids dividing by zero.
            this.fiveStarPb.setProgress(total > 0 ? star.getFive() * 100 / total : 0);
            this.fourStarPb.setProgress(total > 0 ? star.getFour() * 100 / total : 0);
            this.threeStarPb.setProgress(total > 0 ? star.getThree() * 100 / total : 0);
            this.twoStarPb.setProgress(total > 0 ? star.getTwo() * 100 / total : 0);
            this.oneStarPb.setProgress(total > 0 ? star.getOne() * 100 / total : 0);
        }
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
