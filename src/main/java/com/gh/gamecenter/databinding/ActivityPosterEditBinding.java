/*
 * Exposes the views of activity_poster_edit as final fields. These are the status bar, the toolbar
 * with its title and next button, the view pager, and the tab layout with its indicator inside a
 * container. No variables are bound, so the binding serves only as typed access to these views,
 * attached to an inflated view through bind.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The poster editor: a toolbar with a confirm button over a pager of the video-frame and album pages, with their tabs at the bottom.
 */
public abstract class ActivityPosterEditBinding extends ViewDataBinding {
    /**
     * Fields are final and filled once by the constructor, so the same view instances are returned
     * for the life of the binding.
     */
    @NonNull
    public final android.widget.RelativeLayout activityTabContainer;
    @NonNull
    public final com.gh.common.view.TabIndicatorView tabIndicator;
    @NonNull
    public final com.google.android.material.tabs.TabLayout activityTabLayout;
    @NonNull
    public final com.fenvifen.view.NoScrollableViewPager activityViewPager;
    @NonNull
    public final android.widget.TextView nextBtn;
    @NonNull
    public final android.widget.TextView normalTitle;
    @NonNull
    public final androidx.appcompat.widget.Toolbar normalToolbar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout normalToolbarContainer;
    @NonNull
    public final com.gh.common.view.StatusBarView statusBar;

    /**
     * nextBtn and normalTitle are both TextViews, so swapping them would compile and mix up the
     * title and the button. Parameter order is not layout order; it must match what the subclass
     * passes.
     */
    protected ActivityPosterEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout activityTabContainer
        , com.gh.common.view.TabIndicatorView tabIndicator
        , com.google.android.material.tabs.TabLayout activityTabLayout
        , com.fenvifen.view.NoScrollableViewPager activityViewPager
        , android.widget.TextView nextBtn
        , android.widget.TextView normalTitle
        , androidx.appcompat.widget.Toolbar normalToolbar
        , androidx.constraintlayout.widget.ConstraintLayout normalToolbarContainer
        , com.gh.common.view.StatusBarView statusBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.activityTabContainer = activityTabContainer;
        this.tabIndicator = tabIndicator;
        this.activityTabLayout = activityTabLayout;
        this.activityViewPager = activityViewPager;
        this.nextBtn = nextBtn;
        this.normalTitle = normalTitle;
        this.normalToolbar = normalToolbar;
        this.normalToolbarContainer = normalToolbarContainer;
        this.statusBar = statusBar;
    }

    /**
     * Uses the default binding component; the returned cast holds only for a view inflated from
     * activity_poster_edit.
     */
    public static ActivityPosterEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityPosterEditBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityPosterEditBinding) bind(component, view, R.layout.activity_poster_edit);
    }
}
