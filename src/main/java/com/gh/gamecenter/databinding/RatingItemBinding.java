/*
 * Declares the views of rating_item and its Rating variable: the score text, the star bar, the hit
 * count text and one progress bar per star level. A generated subclass finds the views, passes
 * them to the constructor, which keeps them in public final fields, and implements setRating. The
 * static bind methods attach a binding to a view already inflated from that layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The rating summary at the top of a game's rating list: the average score with stars, how many ratings there are, and the share of each star level. Its variable is the rating. (No user in the tree yet.)
 */
public abstract class RatingItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar fiveStarPb;
    @NonNull
    public final android.widget.ProgressBar fourStarPb;
    @NonNull
    public final android.widget.TextView hitsTv;
    @NonNull
    public final android.widget.ProgressBar oneStarPb;
    @NonNull
    public final com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar;
    @NonNull
    public final android.widget.TextView scoreTv;
    @NonNull
    public final android.widget.ProgressBar threeStarPb;
    @NonNull
    public final android.widget.ProgressBar twoStarPb;

    /**
     * Holds the last rating passed to setRating and stays null until one is set. The subclass
     * reads it during executeBindings.
     */
    @Nullable
    protected com.gh.gamecenter.entity.Rating mRating;

    protected RatingItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar fiveStarPb
        , android.widget.ProgressBar fourStarPb
        , android.widget.TextView hitsTv
        , android.widget.ProgressBar oneStarPb
        , com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar
        , android.widget.TextView scoreTv
        , android.widget.ProgressBar threeStarPb
        , android.widget.ProgressBar twoStarPb) {
        // _localFieldCount is the number of observed fields; RatingItemBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.fiveStarPb = fiveStarPb;
        this.fourStarPb = fourStarPb;
        this.hitsTv = hitsTv;
        this.oneStarPb = oneStarPb;
        this.ratingBar = ratingBar;
        this.scoreTv = scoreTv;
        this.threeStarPb = threeStarPb;
        this.twoStarPb = twoStarPb;
    }

    public abstract void setRating(@Nullable com.gh.gamecenter.entity.Rating rating);

    @Nullable
    public com.gh.gamecenter.entity.Rating getRating() {
        return mRating;
    }

    public static RatingItemBinding bind(@NonNull View view) {
        // Uses the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RatingItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library check that the view comes from rating_item, so the cast
        // holds only for that layout.
        return (RatingItemBinding) bind(component, view, R.layout.rating_item);
    }
}
