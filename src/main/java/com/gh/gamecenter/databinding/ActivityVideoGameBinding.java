/*
 * Exposes the views of activity_video_game as final fields. These are an app bar holding the game
 * header (icon, name, and two counts with their labels), the status bar and toolbar with its
 * title, and a tab layout with an indicator over a view pager. Nothing is bound to data, so
 * callers set every text and count themselves. bind attaches the fields to a view already inflated
 * from the layout.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A game's video collection: the game header with video and like counts, then hot/new tabs over a pager.
 */
public abstract class ActivityVideoGameBinding extends ViewDataBinding {
    /**
     * Final and set once, so each field refers to the same view for the binding's whole life.
     */
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;
    @NonNull
    public final com.gh.common.view.GameIconView gameIcon;
    @NonNull
    public final android.widget.TextView gameName;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headContainer;
    @NonNull
    public final android.widget.TextView likeCount;
    @NonNull
    public final android.widget.TextView likeCountName;
    @NonNull
    public final android.widget.TextView normalTitle;
    @NonNull
    public final androidx.appcompat.widget.Toolbar normalToolbar;
    @NonNull
    public final com.gh.common.view.StatusBarView statusBar;
    @NonNull
    public final android.widget.RelativeLayout tabContainer;
    @NonNull
    public final com.gh.common.view.TabIndicatorView tabIndicator;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final android.widget.TextView videoCount;
    @NonNull
    public final android.widget.TextView videoCountName;
    @NonNull
    public final com.fenvifen.view.NoScrollableViewPager viewpager;

    /**
     * Six parameters are TextViews (gameName, likeCount, likeCountName, normalTitle, videoCount
     * and videoCountName), so swapping two of them compiles and puts text in the wrong view. Keep
     * the order matching the subclass's casts.
     */
    protected ActivityVideoGameBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.AppBarLayout appbar
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.TextView gameName
        , androidx.constraintlayout.widget.ConstraintLayout headContainer
        , android.widget.TextView likeCount
        , android.widget.TextView likeCountName
        , android.widget.TextView normalTitle
        , androidx.appcompat.widget.Toolbar normalToolbar
        , com.gh.common.view.StatusBarView statusBar
        , android.widget.RelativeLayout tabContainer
        , com.gh.common.view.TabIndicatorView tabIndicator
        , com.google.android.material.tabs.TabLayout tabLayout
        , android.widget.TextView videoCount
        , android.widget.TextView videoCountName
        , com.fenvifen.view.NoScrollableViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.headContainer = headContainer;
        this.likeCount = likeCount;
        this.likeCountName = likeCountName;
        this.normalTitle = normalTitle;
        this.normalToolbar = normalToolbar;
        this.statusBar = statusBar;
        this.tabContainer = tabContainer;
        this.tabIndicator = tabIndicator;
        this.tabLayout = tabLayout;
        this.videoCount = videoCount;
        this.videoCountName = videoCountName;
        this.viewpager = viewpager;
    }

    /**
     * Uses the default binding component; the returned cast holds only for a view inflated from
     * activity_video_game.
     */
    public static ActivityVideoGameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Marked deprecated in favour of the one-argument form; the component is passed straight
     * through to the lookup.
     */
    @Deprecated
    public static ActivityVideoGameBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityVideoGameBinding) bind(component, view, R.layout.activity_video_game);
    }
}
