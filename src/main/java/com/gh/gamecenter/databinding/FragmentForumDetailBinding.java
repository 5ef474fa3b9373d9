/*
 * Declares typed references to the views of the fragment_forum_detail layout and one data
 * variable, entity, held in mEntity. A concrete subclass passes every view to the constructor and
 * implements setEntity; getEntity returns what that setter stored. The owning code gets an
 * instance from inflation or bind, sets entity, and drives the rest through the final view fields:
 * tabs, pager, filter and header list.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Forum detail page: collapsing header (background, thumbnail, name, follow, zone, moderators, pinned links), the toolbar, the tab bar with its filter and the pager; entity is the forum shown.
 */
public abstract class FragmentForumDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBar;

    @NonNull
    public final android.widget.ImageView communityEdit;

    @NonNull
    public final android.widget.ImageView filterArrow;

    @NonNull
    public final android.widget.LinearLayout filterContainer;

    @NonNull
    public final android.widget.TextView followTv;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView forumBackground;

    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout forumContainer;

    @NonNull
    public final android.widget.TextView forumFilter;

    @NonNull
    public final android.widget.TextView forumNameTv;

    /**
     * forumThumbBig and forumThumbSmall share the GameIconView type, so either one fits wherever
     * the other is expected. Pick them by field, not by type.
     */
    @NonNull
    public final com.gh.common.view.GameIconView forumThumbBig;

    @NonNull
    public final com.gh.common.view.GameIconView forumThumbSmall;

    /**
     * A RecyclerView, so it shows nothing until the owner gives it an adapter.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView forumTopContentRv;

    /** Name, follow button and the zone/moderator row over the background; shown only when the forum has a background image. */
    @NonNull
    public final android.widget.LinearLayout forumInfoContainer;

    @NonNull
    public final com.gh.common.view.TabIndicatorView fragmentTabIndicator;

    @NonNull
    public final com.google.android.material.tabs.TabLayout fragmentTabLayout;

    @NonNull
    public final com.fenvifen.view.NoScrollableViewPager fragmentViewPager;

    /** Entry to the game zone; shown when the forum has one. */
    @NonNull
    public final android.widget.TextView zoneTv;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout headContainer;

    @NonNull
    public final com.gh.common.view.CustomOrderDrawChildLinearLayout moderatorContainer;

    @NonNull
    public final android.widget.TextView moderatorTv;

    @NonNull
    public final android.widget.ImageView searchIv;

    /**
     * A Space draws nothing; it only takes up room in the layout.
     */
    @NonNull
    public final android.widget.Space moderatorSpace;

    @NonNull
    public final android.widget.RelativeLayout tabContainer;

    /** The forum name in the collapsed toolbar. */
    @NonNull
    public final android.widget.TextView toolbarNameTv;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Backing field for entity, written by the implementing setter.
     */
    @Nullable
    protected com.gh.gamecenter.entity.ForumDetailEntity mEntity;

    /**
     * Assigns each view to its field in parameter order. communityEdit, filterArrow and searchIv
     * are all ImageViews, and six parameters are TextViews. A swapped pair still compiles but
     * wires the wrong view. forumInfoContainer and zoneTv come after forumTopContentRv and
     * fragmentViewPager rather than in name order, so match the declared order and not the
     * alphabet.
     */
    protected FragmentForumDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appBar
            , android.widget.ImageView communityEdit
            , android.widget.ImageView filterArrow
            , android.widget.LinearLayout filterContainer
            , android.widget.TextView followTv
            , com.facebook.drawee.view.SimpleDraweeView forumBackground
            , androidx.coordinatorlayout.widget.CoordinatorLayout forumContainer
            , android.widget.TextView forumFilter
            , android.widget.TextView forumNameTv
            , com.gh.common.view.GameIconView forumThumbBig
            , com.gh.common.view.GameIconView forumThumbSmall
            , androidx.recyclerview.widget.RecyclerView forumTopContentRv
            , android.widget.LinearLayout forumInfoContainer
            , com.gh.common.view.TabIndicatorView fragmentTabIndicator
            , com.google.android.material.tabs.TabLayout fragmentTabLayout
            , com.fenvifen.view.NoScrollableViewPager fragmentViewPager
            , android.widget.TextView zoneTv
            , androidx.constraintlayout.widget.ConstraintLayout headContainer
            , com.gh.common.view.CustomOrderDrawChildLinearLayout moderatorContainer
            , android.widget.TextView moderatorTv
            , android.widget.ImageView searchIv
            , android.widget.Space moderatorSpace
            , android.widget.RelativeLayout tabContainer
            , android.widget.TextView toolbarNameTv
            , androidx.appcompat.widget.Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.communityEdit = communityEdit;
        this.filterArrow = filterArrow;
        this.filterContainer = filterContainer;
        this.followTv = followTv;
        this.forumBackground = forumBackground;
        this.forumContainer = forumContainer;
        this.forumFilter = forumFilter;
        this.forumNameTv = forumNameTv;
        this.forumThumbBig = forumThumbBig;
        this.forumThumbSmall = forumThumbSmall;
        this.forumTopContentRv = forumTopContentRv;
        this.forumInfoContainer = forumInfoContainer;
        this.fragmentTabIndicator = fragmentTabIndicator;
        this.fragmentTabLayout = fragmentTabLayout;
        this.fragmentViewPager = fragmentViewPager;
        this.zoneTv = zoneTv;
        this.headContainer = headContainer;
        this.moderatorContainer = moderatorContainer;
        this.moderatorTv = moderatorTv;
        this.searchIv = searchIv;
        this.moderatorSpace = moderatorSpace;
        this.tabContainer = tabContainer;
        this.toolbarNameTv = toolbarNameTv;
        this.toolbar = toolbar;
    }

    /**
     * Accepts null, as its annotation allows. How a new or null entity reaches the views is up to
     * the implementation.
     */
    public abstract void setEntity(@Nullable com.gh.gamecenter.entity.ForumDetailEntity entity);

    @Nullable
    public com.gh.gamecenter.entity.ForumDetailEntity getEntity() {
        return mEntity;
    }

    public static FragmentForumDetailBinding bind(@NonNull View view) {
        // Resolves through the default component registered with DataBindingUtil, which may be
        // null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentForumDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a fragment_forum_detail inflation. The component is an Object
        // that is passed through and the result is cast to this type.
        return (FragmentForumDetailBinding) bind(component, view, R.layout.fragment_forum_detail);
    }
}
