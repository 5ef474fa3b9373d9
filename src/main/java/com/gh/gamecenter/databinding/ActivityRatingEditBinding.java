/*
 * Declares the rating-edit screen's binding contract. It holds public final references to the
 * screen's views and to two included sub-bindings. It also has a protected game entity slot, which
 * the concrete subclass fills through setGameEntity, and static bind helpers that attach a binding
 * to an already inflated view. The views are handed in once through the constructor and never
 * reassigned, so code holding this type can read them directly after bind returns.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.gh.gamecenter.entity.GameEntity;

public abstract class ActivityRatingEditBinding extends ViewDataBinding {
    public final android.widget.LinearLayout commentRuleLayout;
    public final android.widget.TextView commentRules;
    public final android.widget.CheckBox deviceBox;
    public final android.widget.LinearLayout deviceContainer;
    public final android.widget.TextView deviceName;
    public final com.gh.common.view.GameIconView gameIcon;
    public final android.widget.ImageView hintImage;
    public final com.airbnb.lottie.LottieAnimationView lottieAnimationView;
    /**
     * Several fields are named differently from their layout ids. For example, webView is the view
     * with id mWebView and hintImage the one with id hintIv, so match them through the casts in
     * the subclass constructor.
     */
    public final com.gh.common.view.dsbridge.DWebView webView;
    /**
     * Holds the last value passed to setGameEntity and is null until then. getGameEntity only
     * reads it.
     */
    protected GameEntity mEntity;
    public final com.gh.gamecenter.databinding.ReuseNoConnectionBinding noConnection;
    public final android.widget.LinearLayout ratingAndCommentLayout;
    public final android.widget.TextView ratingEditName;
    public final com.gh.common.view.materialratingbar.MaterialRatingBar ratingScore;
    public final android.widget.TextView ratingTitle;
    public final android.widget.RelativeLayout regulationHintContainer;
    public final com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar;
    public final android.view.View viewShadow;

    /**
     * _localFieldCount tells the base class how many observed fields to track. The subclass passes
     * 2, one for each of its two included bindings.
     */
    protected ActivityRatingEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout commentRuleLayout
        , android.widget.TextView commentRules
        , android.widget.CheckBox deviceBox
        , android.widget.LinearLayout deviceContainer
        , android.widget.TextView deviceName
        , com.gh.common.view.GameIconView gameIcon
        , android.widget.ImageView hintImage
        , com.airbnb.lottie.LottieAnimationView lottieAnimationView
        , com.gh.common.view.dsbridge.DWebView webView
        , com.gh.gamecenter.databinding.ReuseNoConnectionBinding noConnection
        , android.widget.LinearLayout ratingAndCommentLayout
        , android.widget.TextView ratingEditName
        , com.gh.common.view.materialratingbar.MaterialRatingBar ratingScore
        , android.widget.TextView ratingTitle
        , android.widget.RelativeLayout regulationHintContainer
        , com.gh.gamecenter.databinding.ReuseToolbarBinding toolbar
        , android.view.View viewShadow
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentRuleLayout = commentRuleLayout;
        this.commentRules = commentRules;
        this.deviceBox = deviceBox;
        this.deviceContainer = deviceContainer;
        this.deviceName = deviceName;
        this.gameIcon = gameIcon;
        this.hintImage = hintImage;
        this.lottieAnimationView = lottieAnimationView;
        this.webView = webView;
        this.noConnection = noConnection;
        this.ratingAndCommentLayout = ratingAndCommentLayout;
        this.ratingEditName = ratingEditName;
        this.ratingScore = ratingScore;
        this.ratingTitle = ratingTitle;
        this.regulationHintContainer = regulationHintContainer;
        this.toolbar = toolbar;
        this.viewShadow = viewShadow;
    }
    /**
     * The subclass stores the entity in mEntity, sets its dirty bit and schedules a rebind.
     */
    public abstract void setGameEntity(GameEntity gameEntity);

    public GameEntity getGameEntity() {
        return mEntity;
    }

    /**
     * Uses the process-wide default DataBindingComponent.
     */
    public static ActivityRatingEditBinding bind(View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRatingEditBinding bind(View view, Object bindingComponent) {
        return (ActivityRatingEditBinding)androidx.databinding.ViewDataBinding.bind(bindingComponent, view, com.steam.app.R.layout.activity_rating_edit);
    }
}
