/*
 * Gives player code typed handles to every view of the video detail surface, so it can show, hide
 * and fill them directly. The binding has no setters and never changes a view on its own; callers
 * make every update through the public fields. An instance comes from bind on a view already
 * inflated from layout_video_detail_surface. The protected constructor only stores the views it
 * receives, in the same order as the fields.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The surface of the full-screen video player on the video detail page (DetailPlayerView): the included player base (surface, thumb, start button), the error and censoring overlays, the video info (game, author, badge, title), the action column (author, like, comment, share) and the bottom control bar. Only ids are mapped; nothing is bound.
 */
public abstract class LayoutVideoDetailSurfaceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout actionLayout;
    @NonNull
    public final android.widget.ImageView attentionIv;
    /**
     * attentionIv and attentionLottie are separate views, an ImageView and a LottieAnimationView,
     * so showing one does not hide the other.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView attentionLottie;
    /**
     * bottomProgressbar is a plain ProgressBar, while progress further down is a SeekBar; only the
     * SeekBar takes user drags and seek-change listeners.
     */
    @NonNull
    public final android.widget.ProgressBar bottomProgressbar;
    @NonNull
    public final android.widget.ImageView censorIv;
    @NonNull
    public final android.widget.RelativeLayout censoringContainer;
    @NonNull
    public final android.widget.LinearLayout commentAction;
    @NonNull
    public final android.widget.TextView commentCountTv;
    /**
     * containerRl is a ConstraintLayout despite its suffix, so its children take ConstraintLayout
     * layout parameters.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout containerRl;
    @NonNull
    public final android.widget.TextView current;
    @NonNull
    public final android.widget.TextView downloadBtn;
    @NonNull
    public final android.widget.TextView retry;
    @NonNull
    public final android.widget.LinearLayout errorContainer;
    @NonNull
    public final android.widget.ImageView fullscreen;
    @NonNull
    public final android.widget.RelativeLayout gameContainer;
    /**
     * A GameIconView, the same icon view type that the comment-history item fills through
     * displayGameIcon.
     */
    @NonNull
    public final com.gh.common.view.GameIconView gameIconIv;
    @NonNull
    public final android.widget.LinearLayout gameNameContainer;
    @NonNull
    public final android.widget.LinearLayout gameNameLl;
    @NonNull
    public final android.widget.TextView gameNameTv;
    @NonNull
    public final android.widget.LinearLayout layoutBottom;
    @NonNull
    public final android.widget.LinearLayout likeAction;
    @NonNull
    public final android.widget.TextView likeCountTv;
    /**
     * likeIv is an ImageView and likeView a LikeView. They are separate references, so updating
     * one leaves the other as it was.
     */
    @NonNull
    public final android.widget.ImageView likeIv;
    @NonNull
    public final com.gh.common.view.LikeView likeView;
    /**
     * Typed as a plain View, so only View methods such as setVisibility are available on it
     * without a cast.
     */
    @NonNull
    public final android.view.View placeholderView;
    @NonNull
    public final android.widget.SeekBar progress;
    /**
     * sdvUserBadge, userIconBorderIv and userIconIv are SimpleDraweeViews, so they take images
     * through setImageURI like other drawee views.
     */
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdvUserBadge;
    @NonNull
    public final android.widget.LinearLayout shareAction;
    @NonNull
    public final android.widget.TextView shareCountTv;
    @NonNull
    public final android.widget.ImageView shareIconIv;
    @NonNull
    public final android.widget.TextView total;
    @NonNull
    public final android.widget.TextView tvBadgeName;
    @NonNull
    public final android.widget.RelativeLayout userContainer;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView userIconBorderIv;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView userIconIv;
    /**
     * userNameLl is a ConstraintLayout, not a LinearLayout, despite the suffix.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout userNameLl;
    @NonNull
    public final android.widget.TextView usernameTv;
    /**
     * videoInfoLl is a RelativeLayout, like gameContainer, userContainer and censoringContainer.
     */
    @NonNull
    public final android.widget.RelativeLayout videoInfoLl;
    @NonNull
    public final android.widget.TextView videoTitleTv;
    @NonNull
    public final android.widget.ImageView volumeAction;

    /**
     * Views come in by position, and many share a type: eleven TextViews, plus several
     * LinearLayouts and ImageViews. Swapping two of the same type compiles and silently wires the
     * wrong view, so keep the arguments and the assignments in matching order.
     */
    protected LayoutVideoDetailSurfaceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.LinearLayout actionLayout
            , android.widget.ImageView attentionIv
            , com.airbnb.lottie.LottieAnimationView attentionLottie
            , android.widget.ProgressBar bottomProgressbar
            , android.widget.ImageView censorIv
            , android.widget.RelativeLayout censoringContainer
            , android.widget.LinearLayout commentAction
            , android.widget.TextView commentCountTv
            , androidx.constraintlayout.widget.ConstraintLayout containerRl
            , android.widget.TextView current
            , android.widget.TextView downloadBtn
            , android.widget.TextView retry
            , android.widget.LinearLayout errorContainer
            , android.widget.ImageView fullscreen
            , android.widget.RelativeLayout gameContainer
            , com.gh.common.view.GameIconView gameIconIv
            , android.widget.LinearLayout gameNameContainer
            , android.widget.LinearLayout gameNameLl
            , android.widget.TextView gameNameTv
            , android.widget.LinearLayout layoutBottom
            , android.widget.LinearLayout likeAction
            , android.widget.TextView likeCountTv
            , android.widget.ImageView likeIv
            , com.gh.common.view.LikeView likeView
            , android.view.View placeholderView
            , android.widget.SeekBar progress
            , com.facebook.drawee.view.SimpleDraweeView sdvUserBadge
            , android.widget.LinearLayout shareAction
            , android.widget.TextView shareCountTv
            , android.widget.ImageView shareIconIv
            , android.widget.TextView total
            , android.widget.TextView tvBadgeName
            , android.widget.RelativeLayout userContainer
            , com.facebook.drawee.view.SimpleDraweeView userIconBorderIv
            , com.facebook.drawee.view.SimpleDraweeView userIconIv
            , androidx.constraintlayout.widget.ConstraintLayout userNameLl
            , android.widget.TextView usernameTv
            , android.widget.RelativeLayout videoInfoLl
            , android.widget.TextView videoTitleTv
            , android.widget.ImageView volumeAction) {
        // The superclass registers the root first; after that the views are only stored, never
        // inspected or changed.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionLayout = actionLayout;
        this.attentionIv = attentionIv;
        this.attentionLottie = attentionLottie;
        this.bottomProgressbar = bottomProgressbar;
        this.censorIv = censorIv;
        this.censoringContainer = censoringContainer;
        this.commentAction = commentAction;
        this.commentCountTv = commentCountTv;
        this.containerRl = containerRl;
        this.current = current;
        this.downloadBtn = downloadBtn;
        this.retry = retry;
        this.errorContainer = errorContainer;
        this.fullscreen = fullscreen;
        this.gameContainer = gameContainer;
        this.gameIconIv = gameIconIv;
        this.gameNameContainer = gameNameContainer;
        this.gameNameLl = gameNameLl;
        this.gameNameTv = gameNameTv;
        this.layoutBottom = layoutBottom;
        this.likeAction = likeAction;
        this.likeCountTv = likeCountTv;
        this.likeIv = likeIv;
        this.likeView = likeView;
        this.placeholderView = placeholderView;
        this.progress = progress;
        this.sdvUserBadge = sdvUserBadge;
        this.shareAction = shareAction;
        this.shareCountTv = shareCountTv;
        this.shareIconIv = shareIconIv;
        this.total = total;
        this.tvBadgeName = tvBadgeName;
        this.userContainer = userContainer;
        this.userIconBorderIv = userIconBorderIv;
        this.userIconIv = userIconIv;
        this.userNameLl = userNameLl;
        this.usernameTv = usernameTv;
        this.videoInfoLl = videoInfoLl;
        this.videoTitleTv = videoTitleTv;
        this.volumeAction = volumeAction;
    }

    /**
     * Uses the default component. The view must be the root of layout_video_detail_surface,
     * because the looked-up binding is cast to this type.
     */
    public static LayoutVideoDetailSurfaceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Deprecated overload that takes an explicit component typed as Object; it goes through the
     * same lookup and cast.
     */
    @Deprecated
    public static LayoutVideoDetailSurfaceBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutVideoDetailSurfaceBinding) bind(component, view, R.layout.layout_video_detail_surface);
    }
}
