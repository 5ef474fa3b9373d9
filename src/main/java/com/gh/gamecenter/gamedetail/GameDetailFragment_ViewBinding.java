/*
 * Wires a game detail fragment's layout to its view fields. The constructor finds each view by id
 * in the given root, casts it where a type is given, and stores it on the fragment. Every lookup
 * is required, so a missing id fails at bind time with a message naming the field. The
 * no-connection view and the kaifu hint also get click listeners that forward to the fragment's
 * onClick. Those two views are kept here so unbind can detach their listeners. The constructor
 * runs first, and unbind may run only once.
 */
package com.gh.gamecenter.gamedetail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.common.view.FlexLinearLayout;
import com.gh.common.view.GameIconView;
import com.gh.common.view.TabIndicatorView;
import com.gh.gamecenter.gamedetail.video.TopVideoView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenvifen.view.NoScrollableViewPager;
import com.steam.app.R;

public final class GameDetailFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private GameDetailFragment target;
    /**
     * This field and the next hold the two clickable views only so unbind can remove their click
     * listeners after the fragment's fields are nulled.
     */
    private View noConnectionView;
    private View kaifuHintView;

    public GameDetailFragment_ViewBinding(GameDetailFragment target, View source) {
        this.target = target;

        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'mTitleTv'", TextView.class);
        target.mGameIconSmall = Utils.findRequiredViewAsType(source, R.id.gamedetail_thumb_small, "field 'mGameIconSmall'", GameIconView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.gamedetail_vp, "field 'mViewPager'", NoScrollableViewPager.class);
        target.mLoading = Utils.findRequiredView(source, R.id.reuse_ll_loading, "field 'mLoading'");
        // Looked up as a plain View because it both fills a field and carries a click handler; the
        // same local is reused below for the kaifu hint.
        View view = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mNoConnection' and method 'onClick'");
        target.mNoConnection = view;
        this.noConnectionView = view;
        // Debounced, so a repeat tap that comes before the listener re-enables itself is dropped
        // and onClick runs once per burst; the clicked view is passed through as given.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mGameIcon = Utils.findRequiredViewAsType(source, R.id.gamedetail_iv_thumb, "field 'mGameIcon'", GameIconView.class);
        target.mGameName = Utils.findRequiredViewAsType(source, R.id.gamedetail_tv_name, "field 'mGameName'", TextView.class);

        // The rating text and its container are bound as separate fields, and only the text is
        // cast to TextView.
        target.ratingScoreAverage = Utils.findRequiredViewAsType(source, R.id.rating_score_average, "field 'ratingScoreAverage'", TextView.class);
        target.ratingScoreContainer = Utils.findRequiredView(source, R.id.rating_score_container, "field 'ratingScoreContainer'");


        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.gamedetail_appbar, "field 'mAppBarLayout'", AppBarLayout.class);
        // Second clickable view; it shares the fragment's onClick with the no-connection view.
        view = Utils.findRequiredView(source, R.id.gamedetail_kaifu_hint, "field 'mKaifuHint' and method 'onClick'");
        target.mKaifuHint = view;
        this.kaifuHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mNoneDataView = Utils.findRequiredView(source, R.id.reuse_none_data, "field 'mNoneDataView'");
        target.mNoneDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoneDataTv'", TextView.class);
        target.mListSkeleton = Utils.findRequiredView(source, R.id.list_skeleton, "field 'mListSkeleton'");
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTopVideoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'mTopVideoView'", TopVideoView.class);
        target.mVideoPlaceholder = Utils.findRequiredView(source, R.id.video_placeholder, "field 'mVideoPlaceholder'");

        target.mErrorToolbar = Utils.findRequiredViewAsType(source, R.id.normal_toolbar, "field 'mErrorToolbar'", Toolbar.class);
        target.mErrorToolbarContainer = Utils.findRequiredView(source, R.id.error_toolbar_container, "field 'mErrorToolbarContainer'");
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mTabContainer = Utils.findRequiredView(source, R.id.gamedetail_tabbar, "field 'mTabContainer'");
        target.mToolbarGapView = Utils.findRequiredView(source, R.id.toolbarGapView, "field 'mToolbarGapView'");
        target.mTabIndicatorView = Utils.findRequiredViewAsType(source, R.id.tab_indicator, "field 'mTabIndicatorView'", TabIndicatorView.class);
        target.mGameTagView = Utils.findRequiredViewAsType(source, R.id.gamedetail_gametag, "field 'mGameTagView'", FlexLinearLayout.class);
        target.gameDetailRankLl = Utils.findRequiredViewAsType(source, R.id.gameDetailRankLl, "field 'gameDetailRankLl'", LinearLayout.class);
        target.gameDetailRankTv = Utils.findRequiredViewAsType(source, R.id.gameDetailRankTv, "field 'gameDetailRankTv'", TextView.class);

        target.gameBigEvent = Utils.findRequiredViewAsType(source, R.id.gameBigEvent, "field 'gameBigEvent'", TextView.class);
    }

    @Override
    public void unbind() {
        GameDetailFragment target = this.target;
        // A second unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding no longer points at the fragment even if a
        // later step throws.
        this.target = null;

        // Each field set in the constructor is nulled, which drops the view references the
        // fragment would otherwise keep after its view is gone.
        target.mTitleTv = null;
        target.mGameIconSmall = null;
        target.mViewPager = null;
        target.mLoading = null;
        target.mNoConnection = null;
        target.mGameIcon = null;
        target.mGameName = null;
        target.ratingScoreAverage = null;
        target.ratingScoreContainer = null;
        target.mAppBarLayout = null;
        target.mKaifuHint = null;
        target.mNoneDataView = null;
        target.mNoneDataTv = null;
        target.mListSkeleton = null;
        target.mToolbar = null;
        target.mTopVideoView = null;
        target.mVideoPlaceholder = null;
        target.mErrorToolbar = null;
        target.mErrorToolbarContainer = null;
        target.mTabLayout = null;
        target.mTabContainer = null;
        target.mToolbarGapView = null;
        target.mTabIndicatorView = null;
        target.mGameTagView = null;
        target.gameDetailRankLl = null;
        target.gameDetailRankTv = null;
        target.gameBigEvent = null;

        // The listeners are removed from the saved views, which are still reachable here even
        // though the fragment's fields were just nulled.
        noConnectionView.setOnClickListener(null);
        noConnectionView = null;
        kaifuHintView.setOnClickListener(null);
        kaifuHintView = null;
    }
}
