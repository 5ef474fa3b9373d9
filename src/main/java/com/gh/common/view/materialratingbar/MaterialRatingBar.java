/*
 * Turns the platform rating callback into one listener that fires only when the rating differs
 * from the last value passed on. The constructor installs its own OnRatingBarChangeListener on
 * super, and every change flows through dispatchRatingChanged, which keeps mLastRating current.
 */
package com.gh.common.view.materialratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * The star bar of ratings and comments. It is a RatingBar (so rating, numStars, stepSize and
 * isIndicator work as usual) that reports every change of its rating, by the user or by code, to
 * its {@link OnRatingChangeListener}.
 */
public class MaterialRatingBar extends AppCompatRatingBar {

    private OnRatingChangeListener mOnRatingChangeListener;
    private float mLastRating;

    public MaterialRatingBar(Context context) {
        this(context, null);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    public MaterialRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Seeded with the rating the base constructor applied, so a later setRating to that same
        // value is not reported.
        mLastRating = getRating();
        // Set on super once. A listener set later through setOnRatingBarChangeListener replaces
        // it, and OnRatingChangeListener then stops receiving changes.
        super.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                dispatchRatingChanged(rating);
            }
        });
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    public OnRatingChangeListener getOnRatingChangeListener() {
        return mOnRatingChangeListener;
    }

    private void dispatchRatingChanged(float rating) {
        // The platform reports a change only once per new value; repeated values are dropped here as well.
        if (rating == mLastRating) {
            return;
        }
        // Updated even without a listener, so the repeat check holds whether or not one is set.
        mLastRating = rating;
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChanged(this, rating);
        }
    }

    public interface OnRatingChangeListener {

        /**
         * @param ratingBar the bar whose rating changed
         * @param rating    the new rating (a multiple of the step size)
         */
        void onRatingChanged(MaterialRatingBar ratingBar, float rating);
    }
}
