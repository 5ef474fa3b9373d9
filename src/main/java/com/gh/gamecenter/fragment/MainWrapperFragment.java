/*
 * Hosts the five bottom-bar tabs of the main screen in a non-swipeable view pager and keeps the
 * bar's look and icons in step with the selected tab. The code treats pager page i, indicator
 * child i and tabAnimationPaths[i] as the same tab, in the order set by initFragments: home
 * wrapper, game wrapper, video, forum, personal. onCreate chains startup dialogs through LiveData:
 * every welcome-dialog outcome calls loadReserveDialog, and the reserve-games observer either
 * shows ReserveDialog or loads unread-message data. Clicks, EBSkip events and selectTab restyle
 * the bar, with a transparent grey theme on the video tab, and only clicks play a one-shot
 * animation over the chosen icon.
 */
package com.gh.gamecenter.fragment;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.fresco.animation.drawable.BaseAnimationListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.gh.base.OnDoubleTapListener;
import com.gh.base.fragment.BaseFragment_ViewPager_Checkable;
import com.gh.common.constant.Config;
import com.gh.common.syncpage.SyncPageRepository;
import com.gh.common.util.BiCallback;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.HomeBottomBarHelper;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.LogUtils;
import com.gh.common.view.ReserveDialog;
import com.gh.common.view.WelcomeDialog;
import com.gh.gamecenter.entity.SettingsEntity;
import com.gh.gamecenter.entity.SubjectRecommendEntity;
import com.gh.gamecenter.entity.WelcomeDialogEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBSkip;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.gh.gamecenter.forum.home.ForumHomeFragment;
import com.gh.gamecenter.game.GameFragment;
import com.gh.gamecenter.home.HomeFragment;
import com.gh.gamecenter.message.MessageUnreadRepository;
import com.gh.gamecenter.message.MessageUnreadViewModel;
import com.gh.gamecenter.personal.PersonalFragment;
import com.gh.gamecenter.video.detail.HomeVideoFragment;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.listeners.OnBackPressedListener;
import com.fenvifen.view.CheckableImageView;
import com.fenvifen.view.CheckableLinearLayout;
import com.fenvifen.view.NoScrollableViewPager;
import com.squareup.picasso.Picasso;
import com.steam.app.R;

import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainWrapperFragment extends BaseFragment_ViewPager_Checkable implements OnBackPressedListener {

    @BindView(R.id.main_tab_community)
    View mTabCommunity;
    @BindView(R.id.main_tab_game)
    View mGameTab;
    @BindView(R.id.main_tab_game_icon)
    CheckableImageView mTabGameIcon;
    @BindView(R.id.main_tab_game_name)
    TextView mTabGameName;
    @BindView(R.id.main_iv_message_hint)
    View mMessageHintIv;
    @BindView(R.id.view_shadow)
    View mShadowView;
    @BindView(R.id.main_tab_video)
    View mTabVideo;
    @BindView(R.id.lottieHome)
    LottieAnimationView mLottieHome;
    @BindView(R.id.lottieGame)
    LottieAnimationView mLottieGame;
    @BindView(R.id.lottieVideo)
    LottieAnimationView mLottieVideo;
    /**
     * Unlike the other four overlays this is a Fresco view, because tab 4's animation is a GIF;
     * playTabAnimation branches on that type.
     */
    @BindView(R.id.lottieMine)
    SimpleDraweeView mLottieMine;
    @BindView(R.id.lottieCommunity)
    LottieAnimationView mLottieCommunity;

    private MainWrapperViewModel mainWrapperViewModel;
    private MessageUnreadViewModel messageUnreadViewModel;
    /**
     * Kept so onBackPressed can forward back presses to the video page's current child.
     */
    private HomeVideoFragment homeVideoFragment;
    private SearchToolWrapperFragment searchToolWrapperFragment;
    private String[] tabAnimationPaths = {"lottie/tab_home.json", "lottie/tab_game.json", "lottie/tab_video.json", "lottie/tab_forum.json", "tab_mine.gif"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.fenvifen_tab_viewpager;
    }

    @Override
    protected void initFragments(List<Fragment> fragments) {
        // Both wrappers get isHome=true, which makes SearchToolWrapperFragment add bottom padding
        // for the bar. WrapperFragmentName is instantiated there by reflection, so it must name a
        // Fragment with an accessible no-arg constructor.
        SearchToolWrapperFragment homeSearchToolFragment = new SearchToolWrapperFragment();
        Bundle args = new Bundle();
        args.putString("WrapperFragmentName", HomeFragment.class.getName());
        args.putBoolean("isHome", true);
        homeSearchToolFragment.setArguments(args);
        fragments.add(homeSearchToolFragment);

        searchToolWrapperFragment = new SearchToolWrapperFragment();
        args = new Bundle();
        args.putBoolean("isHome", true);
        args.putString("WrapperFragmentName", GameFragment.class.getName());
        searchToolWrapperFragment.setArguments(args);
        fragments.add(searchToolWrapperFragment);

        homeVideoFragment = new HomeVideoFragment();
        args = new Bundle();
        args.putBoolean("isHomeVideo", true);
        homeVideoFragment.setArguments(args);
        fragments.add(homeVideoFragment);

        // Only the tab view is hidden; the video page stays in the list, so forum and personal
        // keep pager positions 3 and 4.
        if (mainWrapperViewModel.isChannelInRange()) {
            mTabVideo.setVisibility(View.GONE);
        }

        fragments.add(new ForumHomeFragment());

        fragments.add(new PersonalFragment());
    }

    @Override
    protected int getIndicatorContainerId() {
        return R.id.fenvifen_tab_container;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Must run before super.onCreate, because the base class calls initFragments during
        // creation and that reads mainWrapperViewModel.
        mainWrapperViewModel = ViewModelProviders.of(this).get(MainWrapperViewModel.class);

        super.onCreate(bundle);
        // Sets the game tab's initial state from HomeBottomBarHelper: an empty link hides it,
        // otherwise it shows the name and unselected icon until the LiveData observer below
        // replaces them.
        SubjectRecommendEntity entity = HomeBottomBarHelper.getHomeBottomBar();

        String link = entity.getLink();
        if (TextUtils.isEmpty(link)) {
            mGameTab.setVisibility(View.GONE);
        } else {
            mGameTab.setVisibility(View.VISIBLE);
            mTabGameName.setText(entity.getName());

            Picasso.with(getContext())
                    .load(Uri.parse(entity.getIconUnselect()))
                    .placeholder(R.drawable.ic_game_unselect)
                    .into(mTabGameIcon);
        }

        // 红点显示控制
        messageUnreadViewModel = ViewModelProviders.of(this).get(MessageUnreadViewModel.class);

        // updateGameTab can also jump to tab 1 when the delivered entity is flagged as default.
        mainWrapperViewModel.getSubjectRecommendLiveData().observe(this, this::updateGameTab);

        // 获取显示预约列表数据
        mainWrapperViewModel.getReserveGamesLiveData().observe(this, this::onReserveGamesLoaded);

        // 监听显示红点的标志
        messageUnreadViewModel.getUnreadLiveData().observe(this, this::updateMessageHint);

        // 获取定制化的开屏弹窗数据
        if (HaloApp.getOrRemoveCache("show_opening_dialog", false) == null) {
            HaloApp.putCache("show_opening_dialog", false);
            mainWrapperViewModel.loadOpeningDialog();
            mainWrapperViewModel.getWelcomeDialogLiveData().observe(this, this::showWelcomeDialog);
        }
    }

    /**
     * Ends the startup chain. A non-empty list shows ReserveDialog and defers the unread load
     * until it is dismissed; a null or empty list loads unread data at once.
     */
    private void onReserveGamesLoaded(List entityList) {
        if (entityList != null && !entityList.isEmpty()) {
            ReserveDialog reserveDialog = ReserveDialog.getInstance(entityList);
            reserveDialog.setOnDismissListener(MainWrapperFragment::onReserveDialogDismissed);
            reserveDialog.show(getChildFragmentManager(), "reserveDialog");
        } else {
            MessageUnreadRepository.INSTANCE.loadMessageUnreadData();
        }
    }

    /**
     * Declared to return Unit so it can be passed where a Kotlin () -> Unit listener is expected.
     */
    private static Unit onReserveDialogDismissed() {
        MessageUnreadRepository.INSTANCE.loadMessageUnreadData();
        return null;
    }

    private void updateMessageHint(Boolean showHint) {
        mMessageHintIv.setVisibility(showHint ? View.VISIBLE : View.GONE);
    }

    /**
     * Waits for the icon bitmap before showing the dialog. A null entity, a failed icon load and a
     * dismissed dialog all lead to loadReserveDialog.
     */
    private void showWelcomeDialog(WelcomeDialogEntity entity) {
        if (entity != null) {
            ImageUtils.getBitmap(entity.getIcon(), new BiCallback() {
                @Override
                public void onFirst(Object obj) {
                    showOpeningDialog((Bitmap) obj);
                }

                @Override
                public void onSecond(Object obj) {
                    onIconLoadFailed((Boolean) obj);
                }

                public void showOpeningDialog(Bitmap obj) {
                    // Showing a DialogFragment after onSaveInstanceState makes its commit throw
                    // IllegalStateException, so the dialog is dropped. On this path
                    // loadReserveDialog is not called.
                    if (MainWrapperFragment.this.isStateSaved()) {
                        return;
                    }

                    WelcomeDialog welcomeDialog = WelcomeDialog.getInstance(entity);
                    welcomeDialog.setOnDismissListener(this::onDialogDismissed);
                    welcomeDialog.show(MainWrapperFragment.this.getChildFragmentManager(), "openingDialog");
                }

                private Unit onDialogDismissed() {
                    mainWrapperViewModel.loadReserveDialog();
                    return null;
                }

                public void onIconLoadFailed(Boolean obj) {
                    mainWrapperViewModel.loadReserveDialog();
                }
            });
        } else {
            mainWrapperViewModel.loadReserveDialog();
        }
    }

    /**
     * Null hides the game tab. Otherwise it shows the tab with the unselected icon and, if the
     * entity's default flag is set, moves to tab 1 through selectTab, which also restyles the bar.
     */
    private void updateGameTab(SubjectRecommendEntity entity) {
        if (entity != null) {
            mGameTab.setVisibility(View.VISIBLE);
            mTabGameName.setText(entity.getName());

            Picasso.with(getContext())
                    .load(Uri.parse(entity.getIconUnselect()))
                    .placeholder(R.drawable.ic_game_unselect)
                    .into(mTabGameIcon);

            if (entity.getDefault()) {
                selectTab(1);
            }
        } else {
            mGameTab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        SyncPageRepository.clearEntities();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Disables swiping, so pages change only through the bar, EBSkip or selectTab.
        if (viewPager instanceof NoScrollableViewPager) {
            ((NoScrollableViewPager) viewPager).setScrollable(false);
        }

        // Each bar child gets a double-tap listener that posts EBUISwitch "main_scroll_top" with
        // its own index and records a tab-labelled analytics event. tabIndex is copied to a final
        // local so each anonymous listener captures its own value rather than the loop counter.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            final int tabIndex = i;
            indicatorContainer.getChildAt(i).setOnTouchListener(
                    new OnDoubleTapListener(getContext()) {
                        @Override
                        public void onDoubleTap() {
                            EventBus.getDefault().post(new EBUISwitch("main_scroll_top", tabIndex));
                            switch (tabIndex) {
                                case 0:
                                    DataUtils.trackEvent(MainWrapperFragment.this.getContext(), "顶级页面", new String[] {"BottomBar_双击", "首页"});
                                    break;
                                case 1:
                                    DataUtils.trackEvent(MainWrapperFragment.this.getContext(), "顶级页面", new String[] {"BottomBar_双击", "游戏库"});
                                    break;
                                case 2:
                                    DataUtils.trackEvent(MainWrapperFragment.this.getContext(), "顶级页面", new String[] {"BottomBar_双击", "视频"});
                                    break;
                                case 3:
                                    DataUtils.trackEvent(MainWrapperFragment.this.getContext(), "顶级页面", new String[] {"BottomBar_双击", "问答"});
                                    break;
                                case 4:
                                    DataUtils.trackEvent(MainWrapperFragment.this.getContext(), "顶级页面", new String[] {"BottomBar_双击", "我的光环"});
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }
    }

    /**
     * indexOfChild returns -1 when the view is not a direct bar child. With -1,
     * updateTabAnimations hits its default case and updateBottomBarStyle applies the non-video
     * style.
     */
    @Override
    protected boolean handleViewClick(View view) {
        int index = indicatorContainer.indexOfChild(view);

        updateTabAnimations(index);

        updateBottomBarStyle(index);
        return super.handleViewClick(view);
    }

    /**
     * Tab 2 gets a transparent, shadowless bar with SRC_ATOP grey icon tint and a flat grey text
     * colour. Every other index restores the white bar and shadow, uses PorterDuff DST, which
     * keeps the icon as drawn so the tint colour has no visible effect, and uses the tab_selector
     * colour state list so text follows the checked state.
     */
    private void updateBottomBarStyle(int selectedIndex) {
        if (selectedIndex == 2) {
            mShadowView.setVisibility(View.GONE);
            indicatorContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent));
            setTabIconsColorFilter(R.color.text_A1A5B7, PorterDuff.Mode.SRC_ATOP);
            setTabTextColor(R.color.text_A1A5B7, false);
        } else {
            mShadowView.setVisibility(View.VISIBLE);
            indicatorContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
            setTabIconsColorFilter(R.color.text_50556B, PorterDuff.Mode.DST);
            setTabTextColor(R.color.tab_selector, true);
        }
    }

    /**
     * Resets the other four tabs to static icons, then plays the chosen one. Tab 1 does both only
     * when the view model holds an entity with non-empty animation code; otherwise no tab is
     * touched.
     */
    private void updateTabAnimations(int selectedIndex) {
        switch (selectedIndex) {
            case 0:
                showStaticTab(mLottieGame, 1);
                showStaticTab(mLottieVideo, 2);
                showStaticTab(mLottieCommunity, 3);
                showStaticTab(mLottieMine, 4);
                playTabAnimation(mLottieHome, selectedIndex);
                break;
            case 1:
                SubjectRecommendEntity entity = mainWrapperViewModel.getSubjectRecommendLiveData().getValue();
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.getAnimationCode())) {
                        showStaticTab(mLottieHome, 0);
                        showStaticTab(mLottieVideo, 2);
                        showStaticTab(mLottieCommunity, 3);
                        showStaticTab(mLottieMine, 4);
                        playGameTabAnimation(entity, selectedIndex);
                    }
                }
                break;
            case 2:
                showStaticTab(mLottieHome, 0);
                showStaticTab(mLottieGame, 1);
                showStaticTab(mLottieCommunity, 3);
                showStaticTab(mLottieMine, 4);
                playTabAnimation(mLottieVideo, selectedIndex);
                break;
            case 3:
                showStaticTab(mLottieHome, 0);
                showStaticTab(mLottieGame, 1);
                showStaticTab(mLottieVideo, 2);
                showStaticTab(mLottieMine, 4);
                playTabAnimation(mLottieCommunity, selectedIndex);
                break;
            case 4:
                showStaticTab(mLottieHome, 0);
                showStaticTab(mLottieGame, 1);
                showStaticTab(mLottieVideo, 2);
                showStaticTab(mLottieCommunity, 3);
                playTabAnimation(mLottieMine, selectedIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Skips index 2, the video tab, which keeps its own icon colours. Every bar child is cast to
     * CheckableLinearLayout, so each one must be of that type.
     */
    private void setTabIconsColorFilter(int color, PorterDuff.Mode mode) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            if (i != 2) {
                CheckableLinearLayout tab = (CheckableLinearLayout) indicatorContainer.getChildAt(i);
                ImageView icon = (ImageView) tab.findIconView(tab);
                if (icon != null) {
                    icon.setColorFilter(ContextCompat.getColor(requireContext(), color), mode);
                }
            }
        }
    }

    /**
     * isRes true means colorResId names a colour state list, which lets checked tabs change
     * colour. False applies one fixed colour to every tab.
     */
    private void setTabTextColor(int colorResId, boolean isRes) {
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            if (i != 2) {
                CheckableLinearLayout tab = (CheckableLinearLayout) indicatorContainer.getChildAt(i);
                CheckedTextView text = (CheckedTextView) tab.findTextView(tab);
                if (text != null) {
                    if (isRes) {
                        text.setTextColor(ContextCompat.getColorStateList(requireContext(), colorResId));
                    } else {
                        text.setTextColor(ContextCompat.getColor(requireContext(), colorResId));
                    }
                }
            }
        }
    }

    /**
     * Hides the static icon and plays server-supplied Lottie JSON on the shared mLottieGame
     * overlay. entity.getIconSelect() is passed as Lottie's cache key, so entities with the same
     * value reuse one parsed composition.
     */
    private void playGameTabAnimation(SubjectRecommendEntity entity, int selectedIndex) {
        CheckableLinearLayout tab = (CheckableLinearLayout) indicatorContainer.getChildAt(selectedIndex);
        View icon = tab.findIconView(tab);
        if (icon != null) {
            icon.setVisibility(View.INVISIBLE);
        }

        mLottieGame.setVisibility(View.VISIBLE);
        mLottieGame.setAnimationFromJson(entity.getAnimationCode(), entity.getIconSelect());
        mLottieGame.playAnimation();
        // When the animation ends, the overlay is hidden again and the static icon is restored.
        ExtensionsKt.doOnAnimationEnd(mLottieGame, () -> resetGameTab(icon));
    }

    private Unit resetGameTab(View icon) {
        mLottieGame.setVisibility(View.GONE);
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
        return null;
    }

    private void playTabAnimation(View lottieView, int selectedIndex) {
        CheckableLinearLayout tab = (CheckableLinearLayout) indicatorContainer.getChildAt(selectedIndex);
        View icon = tab.findIconView(tab);
        if (icon != null) {
            icon.setVisibility(View.INVISIBLE);
        }

        lottieView.setVisibility(View.VISIBLE);
        if (lottieView instanceof LottieAnimationView) {
            ((LottieAnimationView) lottieView).setAnimation(tabAnimationPaths[selectedIndex]);
            ((LottieAnimationView) lottieView).playAnimation();
            ExtensionsKt.doOnAnimationEnd(((LottieAnimationView) lottieView), () -> resetTabAnimation(((LottieAnimationView) lottieView), icon));
        } else {
            Uri uri = Uri.parse("asset:///" + tabAnimationPaths[selectedIndex]);
            DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setControllerListener(new BaseControllerListener() {
                        @Override
                        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                            handleFinalImage(id, (ImageInfo) imageInfo, animatable);
                        }

                        // Fresco reports the decoded animation here. The stop listener can only be
                        // attached when an Animatable is delivered, and it is cast to
                        // AnimatedDrawable2.
                        public void handleFinalImage(String id, ImageInfo imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            if (animatable != null) {
                                AnimatedDrawable2 animatedDrawable = (AnimatedDrawable2) animatable;
                                animatedDrawable.setAnimationListener(new BaseAnimationListener() {
                                    @Override
                                    public void onAnimationStop(AnimatedDrawable2 drawable) {
                                        super.onAnimationStop(drawable);
                                        ((SimpleDraweeView) lottieView).setVisibility(View.GONE);
                                        if (icon != null) {
                                            icon.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });
                            }
                        }
                    }).build();
            ((SimpleDraweeView) lottieView).setController(controller);
        }
    }

    private static Unit resetTabAnimation(LottieAnimationView lottieView, View icon) {
        lottieView.setVisibility(View.GONE);
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
        return null;
    }

    /**
     * Reverses playTabAnimation for a tab that is not selected by showing its icon and hiding its
     * overlay. Repeated calls leave the same state.
     */
    private void showStaticTab(View lottieView, int tabIndex) {
        CheckableLinearLayout tab = (CheckableLinearLayout) indicatorContainer.getChildAt(tabIndex);
        View icon = tab.findIconView(tab);
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
        lottieView.setVisibility(View.GONE);
    }

    /**
     * After base handling, this records one analytics event per tab. Index 2 turns off the light
     * status bar to match the dark video page; SearchToolWrapperFragment turns it back on in
     * onResume.
     */
    @Override
    protected void onSelectionChanged(int index) {
        super.onSelectionChanged(index);
        switch (index) {
            case 0:
                DataUtils.trackEvent(getContext(), "顶级页面", new String[]{"BottomBar", "首页"});
                break;
            case 1:
                DataUtils.trackEvent(getContext(), "顶级页面", new String[]{"BottomBar", "游戏库"});
                break;
            case 2:
                DisplayUtils.setLightStatusBar(requireActivity(), false);
                DataUtils.trackEvent(getContext(), "顶级页面", new String[]{"BottomBar", "视频"});
                break;
            case 3:
                DataUtils.trackEvent(getContext(), "顶级页面", new String[]{"BottomBar", "论坛"});
                LogUtils.logForumTabSelected();
                break;
            case 4:
                DataUtils.trackEvent(getContext(), "顶级页面", new String[]{"BottomBar", "我的光环"});
                break;
            default:
                break;
        }

        // Swaps the game icon between selected and unselected images on every selection change.
        // Without an entity, the icon set in onCreate stays.
        SubjectRecommendEntity entity = mainWrapperViewModel.getSubjectRecommendLiveData().getValue();
        if (entity != null) {
            if (index == 1) {
                Picasso.with(getContext())
                        .load(Uri.parse(entity.getIconSelect()))
                        .placeholder(R.drawable.ic_game_select)
                        .into(mTabGameIcon);
            } else {
                Picasso.with(getContext())
                        .load(Uri.parse(entity.getIconUnselect()))
                        .placeholder(R.drawable.ic_game_unselect)
                        .into(mTabGameIcon);
            }
        }
    }

    /**
     * Handles only jumps of type "MainActivity". It updates the checked indicator and bar style,
     * then moves the pager without smooth scrolling. No tab animation plays on this path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBSkip skip) {
        if ("MainActivity".equals(skip.getType())) {
            updateChecked(skip.getCurrentItem());
            // 更新底部图标的颜色
            updateBottomBarStyle(skip.getCurrentItem());
            viewPager.setCurrentItem(skip.getCurrentItem(), false);
        }
    }

    /**
     * On "Refresh", the community tab is hidden only when settings exist and disable its entrance.
     * With no settings, the tab is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        if ("Refresh".equals(reuse.getType())) {
            SettingsEntity settingsEntity = Config.getSettings();
            if (settingsEntity != null && !settingsEntity.showCommunityEntrance()) {
                mTabCommunity.setVisibility(View.GONE);
            } else {
                mTabCommunity.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Moves the pager and restyles the bar, but calls neither updateChecked nor
     * updateTabAnimations itself.
     */
    public void selectTab(int index) {
        viewPager.setCurrentItem(index, false);
        updateBottomBarStyle(index);
    }

    @Override
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    /**
     * Delegates only to the video page's current child, whichever tab is showing. It returns
     * false, meaning not consumed, when that child is absent.
     */
    @Override
    public boolean onBackPressed() {
        if (homeVideoFragment.getCurrentFragment() != null) {
            return homeVideoFragment.getCurrentFragment().onBackPressed();
        }
        return false;
    }
}
