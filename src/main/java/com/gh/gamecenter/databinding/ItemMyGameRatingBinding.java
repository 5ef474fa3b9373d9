/*
 * Declares the nine view references of item_my_game_rating and the MyRating value bound to them,
 * with static helpers that attach the binding to an inflated view. The concrete subclass fills the
 * game name, star rating, time and vote button from the rating. The icon, label list, comment and
 * the two parent containers are only exposed here, for the holder of the binding to use.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A rating in "my game ratings": the game block (icon, name, tag labels), the star rating and time, the expandable comment and the vote button. Its variable is the rating.
 */
public abstract class ItemMyGameRatingBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout commentParent;
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;
    @NonNull
    public final android.widget.RelativeLayout gameParent;
    @NonNull
    public final android.widget.LinearLayout labelList;
    @NonNull
    public final com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar;
    @NonNull
    public final android.widget.TextView timeTv;
    @NonNull
    public final com.gh.common.view.ExpandTextView tvComment;
    /**
     * A CheckedTextView, so one view carries both the vote count text and the voted state through
     * setChecked.
     */
    @NonNull
    public final android.widget.CheckedTextView vote;

    /**
     * Null until setRating runs; the subclass reads it back during each binding pass.
     */
    @Nullable
    protected com.gh.gamecenter.personalhome.rating.MyRating mRating;

    /**
     * Parameters arrive in alphabetical field order. The subclass pulls each one from its own
     * slot, so its argument list must keep this exact order.
     */
    protected ItemMyGameRatingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout commentParent
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName
        , android.widget.RelativeLayout gameParent
        , android.widget.LinearLayout labelList
        , com.gh.common.view.materialratingbar.MaterialRatingBar ratingBar
        , android.widget.TextView timeTv
        , com.gh.common.view.ExpandTextView tvComment
        , android.widget.CheckedTextView vote) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentParent = commentParent;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.gameParent = gameParent;
        this.labelList = labelList;
        this.ratingBar = ratingBar;
        this.timeTv = timeTv;
        this.tvComment = tvComment;
        this.vote = vote;
    }

    public abstract void setRating(@Nullable com.gh.gamecenter.personalhome.rating.MyRating rating);

    @Nullable
    public com.gh.gamecenter.personalhome.rating.MyRating getRating() {
        return mRating;
    }

    public static ItemMyGameRatingBinding bind(@NonNull View view) {
        // Uses the default binding component, the same as the two-argument form.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMyGameRatingBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_my_game_rating.
        return (ItemMyGameRatingBinding) bind(component, view, R.layout.item_my_game_rating);
    }
}
