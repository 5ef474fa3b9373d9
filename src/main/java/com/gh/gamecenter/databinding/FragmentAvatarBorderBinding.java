/*
 * Holds typed references to the views of the fragment_avatar_border layout, each set once by the
 * constructor. It declares no data variables, so nothing here pushes values into the views. The
 * code that holds the binding fills and wires every view through these final fields. Instances
 * come from inflation or from the static bind methods called on a root that is already inflated.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Avatar border picker: a collapsing header with the user's avatar, tabs of border categories and a commit button.
 */
public abstract class FragmentAvatarBorderBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;

    @NonNull
    public final android.widget.TextView changeAvatarTv;

    @NonNull
    public final com.gh.common.view.ScrimAwareCollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final android.widget.TextView commitTv;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView forumBackground;

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout forumContainer;

    @NonNull
    public final com.gh.common.view.TabIndicatorView fragmentTabIndicator;

    @NonNull
    public final com.google.android.material.tabs.TabLayout fragmentTabLayout;

    @NonNull
    public final com.fenvifen.view.NoScrollableViewPager fragmentViewPager;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headContainer;

    @NonNull
    public final com.gh.common.view.StatusBarView statusBar;

    @NonNull
    public final android.widget.RelativeLayout tabContainer;

    @NonNull
    public final android.widget.TextView titleTv;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final com.gh.common.view.AvatarBorderView userAvatar;

    /**
     * Stores each argument in the field of the same name. changeAvatarTv, commitTv and titleTv are
     * all TextViews, and headContainer shares its ConstraintLayout type with no other parameter.
     * Swapping two same-typed arguments still compiles but sends clicks and text to the wrong
     * view, so keep the declared order. _localFieldCount is passed through to the base type
     * unchanged.
     */
    protected FragmentAvatarBorderBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appbar
            , android.widget.TextView changeAvatarTv
            , com.gh.common.view.ScrimAwareCollapsingToolbarLayout collapsingToolbar
            , android.widget.TextView commitTv
            , com.facebook.drawee.view.SimpleDraweeView forumBackground
            , androidx.coordinatorlayout.widget.CoordinatorLayout forumContainer
            , com.gh.common.view.TabIndicatorView fragmentTabIndicator
            , com.google.android.material.tabs.TabLayout fragmentTabLayout
            , com.fenvifen.view.NoScrollableViewPager fragmentViewPager
            , androidx.constraintlayout.widget.ConstraintLayout headContainer
            , com.gh.common.view.StatusBarView statusBar
            , android.widget.RelativeLayout tabContainer
            , android.widget.TextView titleTv
            , androidx.appcompat.widget.Toolbar toolbar
            , com.gh.common.view.AvatarBorderView userAvatar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.changeAvatarTv = changeAvatarTv;
        this.collapsingToolbar = collapsingToolbar;
        this.commitTv = commitTv;
        this.forumBackground = forumBackground;
        this.forumContainer = forumContainer;
        this.fragmentTabIndicator = fragmentTabIndicator;
        this.fragmentTabLayout = fragmentTabLayout;
        this.fragmentViewPager = fragmentViewPager;
        this.headContainer = headContainer;
        this.statusBar = statusBar;
        this.tabContainer = tabContainer;
        this.titleTv = titleTv;
        this.toolbar = toolbar;
        this.userAvatar = userAvatar;
    }

    public static FragmentAvatarBorderBinding bind(@NonNull View view) {
        // Resolves through the default component registered with DataBindingUtil, which may be
        // null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAvatarBorderBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a fragment_avatar_border inflation. The deprecated component
        // parameter is typed Object and is passed through as it is, then the result is cast to
        // this type.
        return (FragmentAvatarBorderBinding) bind(component, view, R.layout.fragment_avatar_border);
    }
}
