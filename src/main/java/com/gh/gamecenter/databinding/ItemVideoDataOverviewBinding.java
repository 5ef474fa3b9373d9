/*
 * Declares thirteen typed text views for the video data overview card, plus the
 * VideoDataOverViewEntity variable that fills them. The subclass implements setVideoDataOverView,
 * and getVideoDataOverView returns the last value set, or null before any call. Each metric has a
 * pair of views, a total named ending in CountTv and a yesterday delta named ending in
 * YesterdayTv, and updateTimeTv stands alone.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The overview card of the video data page: when the data is updated, and the totals of plays, fans, votes, comments, shares and favorites with yesterday's change. Its variable is the overview entity.
 */
public abstract class ItemVideoDataOverviewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView commentCountTv;
    @NonNull
    public final android.widget.TextView commentYesterdayTv;
    @NonNull
    public final android.widget.TextView fansCountTv;
    @NonNull
    public final android.widget.TextView fansYesterdayTv;
    @NonNull
    public final android.widget.TextView favoriteCountTv;
    @NonNull
    public final android.widget.TextView favoriteYesterdayTv;
    @NonNull
    public final android.widget.TextView playCountTv;
    @NonNull
    public final android.widget.TextView playYesterdayTv;
    @NonNull
    public final android.widget.TextView shareCountTv;
    @NonNull
    public final android.widget.TextView shareYesterdayTv;
    /**
     * updateTimeTv is the one view that the subclass looks up by id instead of writing in
     * executeBindings, so this binding never sets its text.
     */
    @NonNull
    public final android.widget.TextView updateTimeTv;
    @NonNull
    public final android.widget.TextView voteCountTv;
    @NonNull
    public final android.widget.TextView voteYesterdayTv;

    /**
     * Holds the last entity passed to setVideoDataOverView. Null is allowed and sets all twelve
     * metric texts to null on the next rebind.
     */
    @Nullable
    protected com.gh.gamecenter.entity.VideoDataOverViewEntity mVideoDataOverView;

    /**
     * Views arrive by position in alphabetical field order. Every parameter is a TextView, so
     * swapping two arguments still compiles and silently crosses two metrics.
     */
    protected ItemVideoDataOverviewBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commentCountTv
        , android.widget.TextView commentYesterdayTv
        , android.widget.TextView fansCountTv
        , android.widget.TextView fansYesterdayTv
        , android.widget.TextView favoriteCountTv
        , android.widget.TextView favoriteYesterdayTv
        , android.widget.TextView playCountTv
        , android.widget.TextView playYesterdayTv
        , android.widget.TextView shareCountTv
        , android.widget.TextView shareYesterdayTv
        , android.widget.TextView updateTimeTv
        , android.widget.TextView voteCountTv
        , android.widget.TextView voteYesterdayTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentCountTv = commentCountTv;
        this.commentYesterdayTv = commentYesterdayTv;
        this.fansCountTv = fansCountTv;
        this.fansYesterdayTv = fansYesterdayTv;
        this.favoriteCountTv = favoriteCountTv;
        this.favoriteYesterdayTv = favoriteYesterdayTv;
        this.playCountTv = playCountTv;
        this.playYesterdayTv = playYesterdayTv;
        this.shareCountTv = shareCountTv;
        this.shareYesterdayTv = shareYesterdayTv;
        this.updateTimeTv = updateTimeTv;
        this.voteCountTv = voteCountTv;
        this.voteYesterdayTv = voteYesterdayTv;
    }

    public abstract void setVideoDataOverView(@Nullable com.gh.gamecenter.entity.VideoDataOverViewEntity videoDataOverView);

    @Nullable
    public com.gh.gamecenter.entity.VideoDataOverViewEntity getVideoDataOverView() {
        return mVideoDataOverView;
    }

    /**
     * Attaches using the default component. The view must be the root of item_video_data_overview,
     * because the result is cast to this type.
     */
    public static ItemVideoDataOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemVideoDataOverviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemVideoDataOverviewBinding) bind(component, view, R.layout.item_video_data_overview);
    }
}
