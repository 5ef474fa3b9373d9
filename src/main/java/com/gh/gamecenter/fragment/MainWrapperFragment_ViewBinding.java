/*
 * Binds MainWrapperFragment's @BindView fields to views found under the inflated source view and
 * clears them again on unbind. findRequiredView fails with an error naming the field when an id is
 * missing. The AsType variant also checks the view's class, so lottieMine must be a
 * SimpleDraweeView and the four other animation views LottieAnimationView.
 */
package com.gh.gamecenter.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvifen.view.CheckableImageView;
import com.steam.app.R;

public class MainWrapperFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private MainWrapperFragment target;

    public MainWrapperFragment_ViewBinding(MainWrapperFragment target, View source) {
        this.target = target;

        target.mShadowView = Utils.findRequiredView(source, R.id.view_shadow, "field 'mShadowView'");
        target.mGameTab = Utils.findRequiredView(source, R.id.main_tab_game, "field 'mGameTab'");
        target.mMessageHintIv = Utils.findRequiredView(source, R.id.main_iv_message_hint, "field 'mMessageHintIv'");
        target.mTabCommunity = Utils.findRequiredView(source, R.id.main_tab_community, "field 'mTabCommunity'");
        target.mTabGameIcon = Utils.findRequiredViewAsType(source, R.id.main_tab_game_icon, "field 'mTabGameIcon'", CheckableImageView.class);
        target.mTabVideo = Utils.findRequiredView(source, R.id.main_tab_video, "field 'mTabVideo'");
        target.mLottieHome = Utils.findRequiredViewAsType(source, R.id.lottieHome, "field 'mLottieHome'", LottieAnimationView.class);
        target.mLottieGame = Utils.findRequiredViewAsType(source, R.id.lottieGame, "field 'mLottieGame'", LottieAnimationView.class);
        target.mLottieVideo = Utils.findRequiredViewAsType(source, R.id.lottieVideo, "field 'mLottieVideo'", LottieAnimationView.class);
        target.mLottieCommunity = Utils.findRequiredViewAsType(source, R.id.lottieCommunity, "field 'mLottieCommunity'", LottieAnimationView.class);
        target.mLottieMine = Utils.findRequiredViewAsType(source, R.id.lottieMine, "field 'mLottieMine'", SimpleDraweeView.class);
        target.mTabGameName = Utils.findRequiredViewAsType(source, R.id.main_tab_game_name, "field 'mTabGameName'", TextView.class);
    }

    public void unbind() {
        MainWrapperFragment target = this.target;
        // Fails on a second call, so unbind may run at most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the fragment holds no views from the destroyed layout.
        target.mShadowView = null;
        target.mGameTab = null;
        target.mMessageHintIv = null;
        target.mTabCommunity = null;
        target.mTabGameIcon = null;
        target.mTabVideo = null;
        target.mLottieHome = null;
        target.mLottieGame = null;
        target.mLottieVideo = null;
        target.mLottieCommunity = null;
        target.mLottieMine = null;
        target.mTabGameName = null;
    }
}
