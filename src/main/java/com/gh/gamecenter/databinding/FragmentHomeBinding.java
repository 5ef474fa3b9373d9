/*
 * Declares typed references to every view of the fragment_home layout and two independent data
 * variables, personal and messageUnread. Neither variable field has an m prefix. A concrete
 * subclass passes all the views to the constructor and implements both setters; each getter
 * returns the field that its setter fills. The owning code gets an instance from inflation or
 * bind, sets the two variables in either order as data arrives, and handles the rest through the
 * final view fields: tabs and pager, played games list, badge row, visitor row and buttons.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A user's home page: zoomable background header with avatar, name, introduction, counts, badges, recent visitor and played games, a collapsing toolbar and the content tabs; personal is the user shown, messageUnread the viewer's unread counts.
 */
public abstract class FragmentHomeBinding extends ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appbar;

    @NonNull
    public final android.widget.RelativeLayout badgeContainer;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView badgeIcon;

    @NonNull
    public final android.widget.TextView badgeCountTv;

    @NonNull
    public final android.widget.TextView checkMoreTv;

    @NonNull
    public final com.gh.common.view.ZoomCoordinatorLayout container;

    @NonNull
    public final android.view.View divider;

    @NonNull
    public final android.widget.ImageView ivBack;

    @NonNull
    public final android.widget.ImageView ivShare;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout playedGameContainer;

    /**
     * A RecyclerView, so it shows nothing until the owner gives it an adapter.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView playedGameRecyclerView;

    @NonNull
    public final android.widget.TextView playedGameTitleTv;

    @NonNull
    public final android.widget.RelativeLayout recentVisitContainer;

    /** Hint shown while the user has no recent visitor. */
    @NonNull
    public final android.widget.TextView userBackground;

    /** The last visitor's avatar. */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView userAvatar;

    @NonNull
    public final android.widget.TextView recentVisitTv;

    @NonNull
    public final android.widget.LinearLayout regulationBadgeContainer;

    /** The regulation-test entry; shown when the user has a regulation test. */
    @NonNull
    public final android.widget.RelativeLayout regulationAndBadgeContainer;

    @NonNull
    public final com.gh.common.view.StatusBarView statusBar;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout tabContainer;

    @NonNull
    public final com.gh.common.view.TabIndicatorView tabIndicator;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final android.widget.TextView todayVisitTv;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    @NonNull
    public final android.widget.RelativeLayout toolbarContainer;

    /** The user's background picture. */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView userBackgroundImage;

    @NonNull
    public final android.widget.RelativeLayout userBackgroundContainer;

    @NonNull
    public final android.widget.LinearLayout userBadgeContainer;

    @NonNull
    public final android.widget.LinearLayout userBadgeIcons;

    @NonNull
    public final android.widget.TextView userBadgeHint;

    @NonNull
    public final android.widget.TextView userBadgeTitle;

    @NonNull
    public final android.widget.TextView userChangeBgBtn;

    @NonNull
    public final android.widget.TextView userConcernBtn;

    @NonNull
    public final android.widget.LinearLayout userCountContainer;

    @NonNull
    public final android.widget.TextView userEditBtn;

    @NonNull
    public final android.widget.LinearLayout userFansContainer;

    /**
     * userFansCount, like userFollowerCount and voteCountView, is a TextView. Pass it a String:
     * setText(12) looks up string resource 12 and throws when no such resource exists, while
     * setText("12") shows 12.
     */
    @NonNull
    public final android.widget.TextView userFansCount;

    /** New fans badge, from messageUnread.fans; hidden at 0. */
    @NonNull
    public final android.widget.TextView messageUnreadCount;

    @NonNull
    public final android.widget.LinearLayout userFollowerContainer;

    @NonNull
    public final android.widget.TextView userFollowerCount;

    /**
     * userIcon is an AvatarBorderView, while userIconView is a SimpleDraweeView. The two avatars
     * are therefore set through different calls.
     */
    @NonNull
    public final com.gh.common.view.AvatarBorderView userIcon;

    @NonNull
    public final android.widget.TextView introduceView;

    @NonNull
    public final android.widget.TextView nameView;

    @NonNull
    public final android.widget.LinearLayout userSmallContainer;

    /** The small avatar in the collapsed toolbar. */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView userIconView;

    /** The name in the collapsed toolbar. */
    @NonNull
    public final android.widget.TextView userNameView;

    @NonNull
    public final android.widget.LinearLayout userVoteContainer;

    @NonNull
    public final android.widget.TextView voteCountView;

    /**
     * A plain View, so it has no text or image to set.
     */
    @NonNull
    public final android.view.View badgeRedDot;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewpager;

    /**
     * Backing field for messageUnread, written by the implementing setter. It is separate from
     * personal, so either one can change without the other.
     */
    @Nullable
    protected com.gh.gamecenter.entity.MessageUnreadEntity messageUnread;

    /**
     * Backing field for personal, written by the implementing setter.
     */
    @Nullable
    protected com.gh.gamecenter.entity.PersonalEntity personal;

    /**
     * Assigns all fifty views to their fields in parameter order. Neighbouring parameters often
     * share a type, such as the TextViews userFansCount and messageUnreadCount, or the
     * RelativeLayouts toolbarContainer and userBackgroundContainer. A shifted argument therefore
     * compiles but puts counts, avatars or containers into the wrong field. userBackground is a
     * TextView and userBackgroundImage a SimpleDraweeView, so the types there catch a swap; most
     * neighbours do not have that protection. _localFieldCount goes to the base type unchanged.
     */
    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.appbar.AppBarLayout appbar
            , android.widget.RelativeLayout badgeContainer
            , com.facebook.drawee.view.SimpleDraweeView badgeIcon
            , android.widget.TextView badgeCountTv
            , android.widget.TextView checkMoreTv
            , com.gh.common.view.ZoomCoordinatorLayout container
            , android.view.View divider
            , android.widget.ImageView ivBack
            , android.widget.ImageView ivShare
            , androidx.constraintlayout.widget.ConstraintLayout playedGameContainer
            , androidx.recyclerview.widget.RecyclerView playedGameRecyclerView
            , android.widget.TextView playedGameTitleTv
            , android.widget.RelativeLayout recentVisitContainer
            , android.widget.TextView userBackground
            , com.facebook.drawee.view.SimpleDraweeView userAvatar
            , android.widget.TextView recentVisitTv
            , android.widget.LinearLayout regulationBadgeContainer
            , android.widget.RelativeLayout regulationAndBadgeContainer
            , com.gh.common.view.StatusBarView statusBar
            , androidx.constraintlayout.widget.ConstraintLayout tabContainer
            , com.gh.common.view.TabIndicatorView tabIndicator
            , com.google.android.material.tabs.TabLayout tabLayout
            , android.widget.TextView todayVisitTv
            , androidx.appcompat.widget.Toolbar toolbar
            , android.widget.RelativeLayout toolbarContainer
            , com.facebook.drawee.view.SimpleDraweeView userBackgroundImage
            , android.widget.RelativeLayout userBackgroundContainer
            , android.widget.LinearLayout userBadgeContainer
            , android.widget.LinearLayout userBadgeIcons
            , android.widget.TextView userBadgeHint
            , android.widget.TextView userBadgeTitle
            , android.widget.TextView userChangeBgBtn
            , android.widget.TextView userConcernBtn
            , android.widget.LinearLayout userCountContainer
            , android.widget.TextView userEditBtn
            , android.widget.LinearLayout userFansContainer
            , android.widget.TextView userFansCount
            , android.widget.TextView messageUnreadCount
            , android.widget.LinearLayout userFollowerContainer
            , android.widget.TextView userFollowerCount
            , com.gh.common.view.AvatarBorderView userIcon
            , android.widget.TextView introduceView
            , android.widget.TextView nameView
            , android.widget.LinearLayout userSmallContainer
            , com.facebook.drawee.view.SimpleDraweeView userIconView
            , android.widget.TextView userNameView
            , android.widget.LinearLayout userVoteContainer
            , android.widget.TextView voteCountView
            , android.view.View badgeRedDot
            , androidx.viewpager.widget.ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.badgeContainer = badgeContainer;
        this.badgeIcon = badgeIcon;
        this.badgeCountTv = badgeCountTv;
        this.checkMoreTv = checkMoreTv;
        this.container = container;
        this.divider = divider;
        this.ivBack = ivBack;
        this.ivShare = ivShare;
        this.playedGameContainer = playedGameContainer;
        this.playedGameRecyclerView = playedGameRecyclerView;
        this.playedGameTitleTv = playedGameTitleTv;
        this.recentVisitContainer = recentVisitContainer;
        this.userBackground = userBackground;
        this.userAvatar = userAvatar;
        this.recentVisitTv = recentVisitTv;
        this.regulationBadgeContainer = regulationBadgeContainer;
        this.regulationAndBadgeContainer = regulationAndBadgeContainer;
        this.statusBar = statusBar;
        this.tabContainer = tabContainer;
        this.tabIndicator = tabIndicator;
        this.tabLayout = tabLayout;
        this.todayVisitTv = todayVisitTv;
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.userBackgroundImage = userBackgroundImage;
        this.userBackgroundContainer = userBackgroundContainer;
        this.userBadgeContainer = userBadgeContainer;
        this.userBadgeIcons = userBadgeIcons;
        this.userBadgeHint = userBadgeHint;
        this.userBadgeTitle = userBadgeTitle;
        this.userChangeBgBtn = userChangeBgBtn;
        this.userConcernBtn = userConcernBtn;
        this.userCountContainer = userCountContainer;
        this.userEditBtn = userEditBtn;
        this.userFansContainer = userFansContainer;
        this.userFansCount = userFansCount;
        this.messageUnreadCount = messageUnreadCount;
        this.userFollowerContainer = userFollowerContainer;
        this.userFollowerCount = userFollowerCount;
        this.userIcon = userIcon;
        this.introduceView = introduceView;
        this.nameView = nameView;
        this.userSmallContainer = userSmallContainer;
        this.userIconView = userIconView;
        this.userNameView = userNameView;
        this.userVoteContainer = userVoteContainer;
        this.voteCountView = voteCountView;
        this.badgeRedDot = badgeRedDot;
        this.viewpager = viewpager;
    }

    /**
     * Independent of setPersonal; the abstract API imposes no order between the two. Null is
     * allowed by the annotation.
     */
    public abstract void setMessageUnread(@Nullable com.gh.gamecenter.entity.MessageUnreadEntity messageUnread);

    @Nullable
    public com.gh.gamecenter.entity.MessageUnreadEntity getMessageUnread() {
        // Returns the stored reference itself, not a copy.
        return messageUnread;
    }

    /**
     * Accepts null, as its annotation allows. How the user's data reaches the views is up to the
     * implementation.
     */
    public abstract void setPersonal(@Nullable com.gh.gamecenter.entity.PersonalEntity personal);

    @Nullable
    public com.gh.gamecenter.entity.PersonalEntity getPersonal() {
        // Returns the same reference the setter stored, so edits made through it change the bound
        // entity.
        return personal;
    }

    public static FragmentHomeBinding bind(@NonNull View view) {
        // Resolves through the default component registered with DataBindingUtil, which may be
        // null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a fragment_home inflation. The deprecated component argument is
        // an Object that is passed through, and the result is cast to this type.
        return (FragmentHomeBinding) bind(component, view, R.layout.fragment_home);
    }
}
