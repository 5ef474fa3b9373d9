/*
 * Shows one game's detail page. The page has a collapsing header with the icon, name, tags,
 * rating, ranking and event line, an optional top video, and a view pager whose tabs are built
 * from the loaded detail. onCreate starts GameDetailViewModel.loadData and registers observers.
 * The detail result then builds the tabs, fills the header, refreshes the download button and sets
 * up the video. gameEntity and detailEntity are shared state that many methods dereference with
 * !!, so the observers must set them before header, download or menu code runs. Download changes
 * arrive through a DataWatcher registered from onResume to onPause and through EventBus subscriber
 * methods, and app bar scrolling switches the toolbar between a transparent and a solid style.
 */
package com.gh.gamecenter.gamedetail

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView
import butterknife.OnClick

import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.ViewSkeletonScreen
import com.gh.base.BaseActivity
import com.gh.base.adapter.FragmentAdapter
import com.gh.base.fragment.BaseFragment_TabLayout
import com.gh.common.databind.BindingAdapters
import com.gh.common.exposure.ExposureEvent
import com.gh.common.iinterface.IScrollable
import com.gh.common.util.ApkActiveUtils
import com.gh.common.util.DataCollectionUtils
import com.gh.common.util.DataLogUtils
import com.gh.common.util.DataUtils
import com.gh.common.util.DetailDownloadUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.GsonUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NetworkUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.ShareUtils
import com.gh.common.util.TimeUtils
import com.gh.common.util.countOccurrences
import com.gh.common.util.doOnPageSelected
import com.gh.common.util.goneIf
import com.gh.common.util.ifLogin
import com.gh.common.util.isPublishEnv
import com.gh.common.util.observeNonNull
import com.gh.common.util.visibleIf
import com.gh.common.view.FlexLinearLayout
import com.gh.common.view.GameIconView
import com.gh.common.view.TabIndicatorView
import com.gh.common.xapk.XapkUnzipStatus
import com.gh.download.DownloadManager
import com.gh.gamecenter.DownloadManagerActivity
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.adapter.viewholder.DetailViewHolder
import com.gh.gamecenter.entity.GameDetailEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.GameUpdateEntity
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.TagStyleEntity
import com.gh.gamecenter.eventbus.EBConcernChanged
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.gamedetail.desc.DescFragment
import com.gh.gamecenter.gamedetail.dialog.GameBigEventDialog
import com.gh.gamecenter.gamedetail.dialog.GameTagsDialog
import com.gh.gamecenter.gamedetail.entity.NewGameDetailEntity
import com.gh.gamecenter.gamedetail.fuli.FuLiFragment
import com.gh.gamecenter.gamedetail.rating.RatingFragment
import com.gh.gamecenter.gamedetail.video.TopVideoView
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.packagehelper.PackageViewModel
import com.gh.gamecenter.suggest.SuggestType
import com.gh.gamecenter.tag.TagsActivity
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.fenrovio.assistant.HaloApp
import com.fenrovio.assistant.fragment.WebFragment
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.fenvifen.view.NoScrollableViewPager
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.steam.app.R

import java.util.Calendar

import kotlin.math.abs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.HttpException

class GameDetailFragment : NormalFragment() {
    /**
     * Last page selected other than the forum tab. onResume returns to this page when the forum
     * tab is current.
     */
    private var tabIndex = 0
    /**
     * Screen width less 40dp, set in onCreate.
     */
    private var contentWidth = 0
    /**
     * True between ACTION_DOWN and ACTION_UP as reported to onMotionEvent. While it is true, an
     * "openappbar" event does not expand the app bar.
     */
    private var isTouching: Boolean = false
    /**
     * Set when the app bar reaches full collapse, where the video pauses. Cleared when the bar is
     * fully expanded again and the video resumes. onResume resumes the video only while this is
     * false.
     */
    private var isCollapsed: Boolean = false
    /**
     * Whether the hint view may show. The page-change handler shows it only on page 1.
     */
    private var isKaifuHintShown: Boolean = false
    /**
     * Set when the hint is clicked. The offset listener consumes it once the app bar finishes
     * collapsing and posts the scroll event.
     */
    private var shouldScrollToKaifu: Boolean = false
    /**
     * Taken from arguments. When true, the first successful detail load clicks the download button
     * once and then clears the flag.
     */
    private var autoDownload: Boolean = false
    /**
     * When true and the detail shows comments, updateGameDetailViews jumps to the rating tab and
     * collapses the header, then clears the flag.
     */
    private var skipGameComment: Boolean = false
    /**
     * Guards selectTab so that only its first call moves the pager, for both targetTab and the
     * comment jump.
     */
    private var hasSelectedTab: Boolean = false
    /**
     * Taken from arguments. With autoDownload off, it makes the first detail load click the
     * download button, but only for games with more than one apk.
     */
    private var openPlatformWindow: Boolean = false
    /**
     * Separates the first page selection, tracked as a default view, from later selections, which
     * are tracked as clicks.
     */
    private var isFirstSelect: Boolean = true
    /**
     * Page to open after the detail loads; -1 means none.
     */
    private var targetTab : Int = -1
    /**
     * Time in milliseconds and title of the last tab press. handleTabClick uses it to detect a
     * second press on the same tab within 300 ms.
     */
    private var lastTabClick = Pair(0L, "")

    /**
     * Count badge inside the download menu action view. It stays null until initDownloadCountHint
     * looks it up, so all access is null-safe.
     */
    private var downloadCountHint: TextView? = null

    /**
     * Placeholder over the list area. It is shown in onCreate and on retry, and hidden once the
     * detail loads or fails.
     */
    private var skeletonScreen: ViewSkeletonScreen? = null
    /**
     * Obtained with the activity as owner, so anything in the same activity that requests it the
     * same way shares this instance and its LiveData.
     */
    private lateinit var mViewModel: GameDetailViewModel
    private lateinit var mPackageViewModel: PackageViewModel
    /**
     * Set when the game loads successfully. Code below often uses it with !!, so detail callbacks
     * and menu actions rely on it being present.
     */
    private var gameEntity: GameEntity? = null
    /**
     * Latest download record for a single-apk game, written by dataWatcher and passed into the
     * holder built by createViewHolder.
     */
    private var downloadEntity: DownloadEntity? = null
    /**
     * Detail payload, replaced by both the full detail result and newGameDetailLiveData. Its zone,
     * showComment and bbsTab decide the tab layout.
     */
    private var detailEntity: NewGameDetailEntity? = null
    private var exposureEvent: ExposureEvent? = null

    /**
     * Created in onViewCreated with auto-rotation disabled. It returns the player to portrait on
     * back presses and from the video callback.
     */
    private var orientationUtils: OrientationUtils? = null

    /**
     * Toolbar menu items, found in onActivityCreated; null until then.
     */
    private var moreMenuItem: MenuItem? = null
    private var concernMenuItem: MenuItem? = null
    private var downloadMenuItem: MenuItem? = null

    /**
     * The views below are injected by Butter Knife from the fragment layout.
     */
    @BindView(R.id.gameBigEvent)
    lateinit var gameBigEvent: TextView

    @BindView(R.id.gameDetailRankLl)
    lateinit var gameDetailRankLl: LinearLayout

    @BindView(R.id.gameDetailRankTv)
    lateinit var gameDetailRankTv: TextView

    @BindView(R.id.rating_score_average)
    lateinit var ratingScoreAverage: TextView

    @BindView(R.id.rating_score_container)
    lateinit var ratingScoreContainer: View

    @BindView(R.id.gamedetail_appbar)
    lateinit var mAppBarLayout: AppBarLayout

    @BindView(R.id.normal_toolbar)
    lateinit var mErrorToolbar: Toolbar

    @BindView(R.id.error_toolbar_container)
    lateinit var mErrorToolbarContainer: View

    @BindView(R.id.gamedetail_iv_thumb)
    lateinit var mGameIcon: GameIconView

    @BindView(R.id.gamedetail_thumb_small)
    lateinit var mGameIconSmall: GameIconView

    @BindView(R.id.gamedetail_tv_name)
    lateinit var mGameName: TextView

    @BindView(R.id.gamedetail_gametag)
    lateinit var mGameTagView: FlexLinearLayout

    @BindView(R.id.gamedetail_kaifu_hint)
    lateinit var mKaifuHint: View

    @BindView(R.id.list_skeleton)
    lateinit var mListSkeleton: View

    @BindView(R.id.reuse_ll_loading)
    lateinit var mLoading: View

    @BindView(R.id.reuse_no_connection)
    lateinit var mNoConnection: View

    @BindView(R.id.reuse_tv_none_data)
    lateinit var mNoneDataTv: TextView

    @BindView(R.id.reuse_none_data)
    lateinit var mNoneDataView: View

    @BindView(R.id.gamedetail_tabbar)
    lateinit var mTabContainer: View

    @BindView(R.id.tab_indicator)
    lateinit var mTabIndicatorView: TabIndicatorView

    @BindView(R.id.tab_layout)
    lateinit var mTabLayout: TabLayout

    @BindView(R.id.titleTv)
    lateinit var mTitleTv: TextView

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.toolbarGapView)
    lateinit var mToolbarGapView: View

    @BindView(R.id.player)
    lateinit var mTopVideoView: TopVideoView

    @BindView(R.id.video_placeholder)
    lateinit var mVideoPlaceholder: View

    /**
     * Swiping is enabled in onCreate, and three offscreen pages are kept, so up to four tabs stay
     * alive together.
     */
    @BindView(R.id.gamedetail_vp)
    lateinit var mViewPager: NoScrollableViewPager

    /**
     * Tab titles, parallel by index with fragmentsList. setupTabs rebuilds both lists and passes
     * them to the adapter.
     */
    val titles = ArrayList<String>()
    private val fragmentsList = ArrayList<Fragment>()

    /**
     * Image inside the download action view. updateToolbarStyle swaps it between dark and white.
     */
    private var menuDownloadIv: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_gamedetail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Text for the empty-state view shown when the game returns 404.
        mNoneDataTv.text = "页面不见了"
        mViewPager.setScrollable(true)
        mViewPager.offscreenPageLimit = 3
        contentWidth = resources.displayMetrics.widthPixels - DisplayUtils.dip2px(40f)
        // The fragment requires arguments; without a bundle this line throws.
        val args = arguments!!
        autoDownload = args.getBoolean("auto_download")
        exposureEvent = args.getParcelable("trace_event")
        skipGameComment = args.getBoolean("skipGameComment")
        targetTab = args.getInt("target", -1)
        openPlatformWindow = args.getBoolean("openPlatformWindow")

        skeletonScreen = Skeleton.bind(mListSkeleton)
                .shimmer(false)
                .load(R.layout.fragment_gamedetail_skeleton)
                .show()

        // The factory receives the game id and an optional pre-supplied GameEntity. loadData
        // starts the request, whose results reach the observers registered at the end of onCreate.
        val vmFactory = GameDetailViewModel.Factory(HaloApp.getInstance().application,
                args.getString("gameId"), args.getParcelable<GameEntity>("GameEntity"))
        mViewModel = ViewModelProviders.of(requireActivity(), vmFactory).get(GameDetailViewModel::class.java)
        mViewModel.loadData()

        // Scoped to this fragment, unlike mViewModel; it supplies the update list behind the
        // download badge.
        mPackageViewModel = ViewModelProviders.of(this, PackageViewModel.Factory()).get(PackageViewModel::class.java)

        // Handles page changes. It shows the hint only on page 1, tracks a separate event for
        // pages 0 to 3, and treats the last page as a link when the detail has a forum tab.
        // Example: with tabs desc, zone, comment and forum, titles.size is 4, so page 3 opens the
        // forum link and tabIndex keeps its previous value for onResume to restore.
        mViewPager.doOnPageSelected {
            mKaifuHint.visibleIf(isKaifuHintShown && it == 1)
            // The first selection after setup counts as a default view of page 0. From then on,
            // pages 0 to 3 each record their own click event.
            if (isFirstSelect) {
                if (it == 0) {
                    MtaHelper.trackEvent("游戏详情_新", "默认[详情]", gameEntity!!.name)
                }
                isFirstSelect = false
            } else {
                if (it == 0) {
                    MtaHelper.trackEvent("游戏详情_新", "点击[详情]", gameEntity!!.name)
                } else if (it == 1) {
                    MtaHelper.trackEvent("游戏详情_新", "点击[专区]", gameEntity!!.name)
                } else if (it == 2) {
                    MtaHelper.trackEvent("游戏详情_新", "点击[评论]", gameEntity!!.name)
                } else if (it == 3) {
                    MtaHelper.trackEvent("游戏详情_新", "点击[论坛]", gameEntity!!.name)
                }
            }
            if (detailEntity?.bbsTab != null && it == titles.size - 1) {
                DirectUtils.directToLinkPage(requireContext(), detailEntity?.bbsTab!!, "游戏详情", "")
                LogUtils.logForumVisit(detailEntity?.bbsTab?.link, "游戏详情")
            } else {
                tabIndex = it
            }
        }

        // Adjusts the title and toolbar style at half the scroll range, and pauses or resumes the
        // video at the two ends of the range.
        mAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (!isAdded) return@OnOffsetChangedListener

            // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed.
            // Example: with a range of 600, an offset of -301 gives 301 > 300, so the title and
            // small icon appear.
            val totalRange = abs(verticalOffset)
            val totalScrollRange = appBarLayout.totalScrollRange
            if (mViewModel.displayTopVideo) {
                // 有顶部视频的情况下，上滑超过1/2才展示标题
                if (totalRange > totalScrollRange / 2) {
                    // Restyling happens only when the title switches between empty and filled, not
                    // on every offset callback. updateToolbarStyle also picks the follow icon from
                    // the title state just set.
                    if (mTitleTv.text.isNullOrEmpty()) {
                        mTitleTv.text = gameEntity?.name ?: ""
                        mGameIconSmall.visibility = View.VISIBLE
                        updateToolbarStyle(true)
                    }
                } else {
                    if (!mTitleTv.text.isNullOrEmpty()) {
                        mTitleTv.text = ""
                        mGameIconSmall.visibility = View.GONE
                        updateToolbarStyle(false)
                    }
                }
            } else {
                // 无顶部视频的情况下，上滑超过1/2才展示标题
                if (totalRange > totalScrollRange * 0.5) {
                    // Without a top video the toolbar is already solid from the detail observer,
                    // so only the title and small icon toggle.
                    if (mTitleTv.text.isNullOrEmpty()) {
                        mTitleTv.text = gameEntity?.name ?: ""
                        mGameIconSmall.visibility = View.VISIBLE
                    }
                } else {
                    if (!mTitleTv.text.isNullOrEmpty()) {
                        mTitleTv.text = ""
                        mGameIconSmall.visibility = View.GONE
                    }
                }
            }

            // At full collapse the video pauses and the fragment is marked collapsed. If the hint
            // was clicked, it posts "scrollToKaiFu" once and clears the flag.
            if (totalRange == totalScrollRange) {
                // 视频暂停
                pauseVideo()
                isCollapsed = true
                mToolbar.setTitleTextColor(ContextCompat.getColor(requireContext(), R.color.title))
                if (shouldScrollToKaifu) {
                    shouldScrollToKaifu = false
                    EventBus.getDefault().post(EBReuse("scrollToKaiFu"))
                }
            } else if (isCollapsed && totalRange == 0 && mTopVideoView.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                // 视频播放
                resumeVideo()
                // The video resumes only after a prior collapse and only if the player is in the
                // paused state, so expanding does not start a player in any other state.
                isCollapsed = false
            }

        })

        observeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the same player view as mTopVideoView. Rotation stays off until the fullscreen
        // button calls resolveByClick.
        orientationUtils = OrientationUtils(requireActivity(), view.findViewById<TopVideoView>(R.id.player))
        orientationUtils?.setEnable(false)

        // Sets the toolbar's top margin to the status bar inset so it sits below a transparent
        // status bar. The insets are then consumed so children do not apply them again.
        ViewCompat.setOnApplyWindowInsetsListener(mAppBarLayout) { _, insets ->
            val layoutParams = mToolbar.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = insets.systemWindowInsetTop
            insets.consumeSystemWindowInsets()
        }

        mToolbar.setNavigationOnClickListener { requireActivity().finish() }
    }

    private fun observeViewModel() {
        // On success the game is written back to the view model and kept as gameEntity. An
        // entrance that contains the popup suffix and has at most one "+" marks the game for
        // welcome-dialog info. Errors go to showLoadError.
        mViewModel.gameLiveData.observeNonNull(this) { gameResource ->
            if (gameResource.status == Status.SUCCESS) {
                mViewModel.updateGame(gameResource.data!!)
                gameEntity = gameResource.data
                val entranceSuffix = "(启动弹窗)"

                if (entrance.contains(entranceSuffix) && entrance.countOccurrences("+") <= 1) {
                    gameEntity?.setWelcomeDialogInfoIfAvailable()
                }

            } else if (gameResource.status == Status.ERROR) {
                showLoadError(gameResource.exception)
            }
        }

        // Main setup path. detailEntity must be assigned before showDetailDialog, setupTabs and
        // updateGameDetailViews read it. The download holder needs gameEntity, which the game
        // observer set earlier.
        mViewModel.gameDetailLiveData.observeNonNull(this) { detailResource ->
            if (detailResource.status == Status.SUCCESS) {
                val entity = detailResource.data ?: return@observeNonNull
                // Log
                DataLogUtils.uploadGameLog(context, gameEntity!!.id, gameEntity!!.name, entrance)

                detailEntity = entity
                // 展示游戏详情的弹窗
                showDetailDialog(entity)
                setupTabs(entity)
                // 更新头部信息
                updateGameDetailViews()
                // One holder is built and reused here, so both the button refresh and any
                // automatic click act on the same views.
                val holder = createViewHolder()
                DetailDownloadUtils.updateDownloadButton(holder, true)

                // Routed through selectTab, so a target tab applies only if nothing has been
                // selected yet, and only once.
                if (targetTab != -1) {
                    selectTab(targetTab)
                }
                // Automatic click of the download button. It happens whenever autoDownload is set.
                // Otherwise it happens only when openPlatformWindow is set and the game has more
                // than one apk.
                if (!autoDownload) {
                    if (openPlatformWindow && gameEntity!!.getApk().size > 1) {
                        holder.progressBar.performClick()
                        autoDownload = false
                    }
                } else {
                    holder.progressBar.performClick()
                    autoDownload = false
                }

                // The header holds either the video player or a placeholder. With video the
                // toolbar starts transparent; without it the toolbar starts solid.
                mTopVideoView.goneIf(!mViewModel.displayTopVideo)
                mVideoPlaceholder.goneIf(mViewModel.displayTopVideo)

                if (mViewModel.displayTopVideo) {
                    val video = entity.topVideo
                    if (video != null) {
                        setupTopVideo(video)
                    }

                    updateToolbarStyle(false)
                } else {
                    updateToolbarStyle(true)
                }
                // Clears any error toolbar left from an earlier failed attempt, such as a retry
                // that has now succeeded.
                mErrorToolbarContainer.visibility = View.GONE
                skeletonScreen?.hide()

            } else if (detailResource.status == Status.ERROR) {
                showLoadError(detailResource.exception)
            }
        }

        // Partial refresh: replaces detailEntity and redraws the header without rebuilding tabs or
        // touching the download button.
        mViewModel.newGameDetailLiveData.observeNonNull(this) {
            detailEntity = it
            // 更新头部信息
            updateGameDetailViews()
        }

        // response.concern says whether the request was to follow (true) or to unfollow. On
        // success it tracks the change and updates the icon; on failure it only shows a toast.
        // Only a successful follow shows a success toast.
        mViewModel.concernLiveData.observeNonNull(this) { response ->
            if (response.concern) {
                if (response.success) {
                    val map = HashMap<String, Any>()
                    map["状态"] = getString(R.string.concern)
                    DataUtils.trackCustomEvent(context, "游戏关注", gameEntity!!.name, map)

                    MtaHelper.trackEvent("游戏详情_新", "关注", gameEntity!!.name)
                    DataCollectionUtils.uploadConcern(context, gameEntity!!.name, gameEntity!!.id, "关注") // 统计关注数据

                    updateFollowIcon(true)
                    showToast(R.string.concern_success)
                } else {
                    showToast(R.string.concern_failure)
                }
            } else {
                if (response.success) {
                    val map = HashMap<String, Any>()
                    map["状态"] = "取消关注"
                    DataUtils.trackCustomEvent(context, "游戏关注", gameEntity!!.name, map)

                    DataCollectionUtils.uploadConcern(context, gameEntity!!.name, gameEntity!!.id, "取消关注") // 统计取消关注数据
                    MtaHelper.trackEvent("游戏详情_新", "取消关注", gameEntity!!.name)
                    updateFollowIcon(false)
                } else {
                    showToast(R.string.cancel_concern_failure)
                }
            }
        }

        // Each new update list from the package view model redraws the download badge.
        mPackageViewModel.updateList.observe(this, Observer {
            updateDownloadCountHint(it)
        })

        // Receives the event list requested by loadBigEvents when the event line is clicked, and
        // shows it in a dialog.
        mViewModel.bigEventLiveData.observeNonNull(this) {
            val name: String = gameEntity?.name ?: ""
            GameBigEventDialog.show(requireContext(), name, it, entrance)
        }
    }

    /**
     * Builds the pages in a fixed order: description, then an optional zone, an optional rating
     * page and an optional forum placeholder. The zone page is a WebFragment when its style is
     * "link" and a FuLiFragment otherwise. Example: a detail with no zone, comments shown and a
     * forum tab yields desc, rating and forum at pages 0, 1 and 2.
     */
    private fun setupTabs(entity: NewGameDetailEntity) {
        val bundle = Bundle()
        bundle.putParcelable("GameEntity", gameEntity)
        bundle.putString("entrance", entrance)
        bundle.putBoolean("libao", arguments?.getBoolean("libao") ?: false)
        bundle.putBoolean("openVideoStreaming", arguments?.getBoolean("openVideoStreaming") ?: false)

        // Both lists are cleared so that a repeated detail result does not append duplicate pages.
        fragmentsList.clear()
        titles.clear()

        // Matches the tag FragmentPagerAdapter gives its pages, "android:switcher:<pager
        // id>:<position>". Fragments the child manager restored are reused instead of being
        // created a second time.
        val fragmentTag = "android:switcher:" + mViewPager.id + ':'

        val descFragment = childFragmentManager.findFragmentByTag(fragmentTag + 0) ?: DescFragment()
        descFragment.arguments = bundle
        fragmentsList.add(descFragment)
        titles.add(getString(R.string.game_detail_desc))

        val zone = entity.zone
        if (zone != null) {
            if (zone.style == "link") {
                val fragment = childFragmentManager.findFragmentByTag(fragmentTag + 1) ?: WebFragment()
                val args = Bundle()

                // The web zone gets its own arguments with the zone link and open_native_page, not
                // the shared game bundle.
                args.putString("url", zone.link)
                args.putBoolean("open_native_page", true)

                fragment.arguments = args
                fragmentsList.add(fragment)
            } else {
                val fragment = childFragmentManager.findFragmentByTag(fragmentTag + 1) ?: FuLiFragment()
                fragment.arguments = bundle
                fragmentsList.add(fragment)
            }

            titles.add(getString(R.string.game_detail_dongtai))
        }

        // Tab positions shift with the zone: without a zone the rating tab is page 1.
        if (entity.showComment) {
            // The tag position is the current list size, so a restored rating page is found at the
            // position it was given, whether or not a zone tab comes before it.
            val ratingFragment = childFragmentManager.findFragmentByTag(fragmentTag + fragmentsList.size) ?: RatingFragment()
            bundle.putBoolean("skipGameComment", skipGameComment)
            bundle.putBoolean("directComment", entity.directComment)

            ratingFragment.arguments = bundle
            fragmentsList.add(ratingFragment)
            titles.add(getString(R.string.game_detail_comment))
        }

        if (entity.bbsTab != null) {
            // The forum tab holds an empty Fragment. Selecting it opens bbsTab through the
            // page-change handler rather than showing content.
            fragmentsList.add(Fragment())
            titles.add(getString(R.string.game_detail_bbs))
        }

        // With only the description tab, the tab bar and its gap view are hidden.
        mTabContainer.goneIf(titles.size == 1)
        mToolbarGapView.goneIf(titles.size == 1)

        mViewPager.adapter = FragmentAdapter(childFragmentManager, fragmentsList, titles)
        mViewPager.setCurrentItem(0)
        mTabLayout.setupWithViewPager(mViewPager)
        mTabIndicatorView.setupWithTabLayout(mTabLayout)
        mTabIndicatorView.setupWithViewPager(mViewPager)
        mTabIndicatorView.setIndicatorWidth(20)
        val nTabCount = mTabLayout.tabCount

        // Gives each tab a custom view and a touch listener. The listener returns false, so
        // TabLayout still handles the press after handleTabClick runs.
        for (i in 0 until nTabCount) {
            val tab = mTabLayout.getTabAt(i) ?: continue
            val title = tab.text?.toString() ?: ""
            tab.setCustomView(createTabView(title))
            tab.view.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    handleTabClick(title)
                }
                false
            }
        }
        // Applies the shared tab styling once the pager's current item (0) is set.
        BaseFragment_TabLayout.setupTabs(mTabLayout, mViewPager.currentItem)
    }

    /**
     * The dialog shows only when its model list is empty or contains this device's Build.MODEL.
     * The day of month it was last shown is stored per game id. Unless alert is EVERY_TIME_OPEN,
     * it shows only when the stored day differs. Example: shown on the 5th, it stores 5, is
     * skipped on reopening that day, and shows again on the 6th.
     */
    private fun showDetailDialog(entity: NewGameDetailEntity) {
        val dialog = entity.detailDialog
        if (dialog != null) {
            val rule = dialog.rule
            if (rule.models.isEmpty() || rule.models.contains(Build.MODEL)) {
                val calendar = Calendar.getInstance()
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                val isEveryTimeOpen = "EVERY_TIME_OPEN" == dialog.alert
                if (isEveryTimeOpen || SPUtils.getLong("opened_dialog_time_prefix_" +
                                gameEntity?.id, 0L) != day.toLong()) {
                    SPUtils.setLong("opened_dialog_time_prefix_" +
                            gameEntity?.id, day.toLong())
                    showDialog(dialog)
                }
            }
        }
    }

    private fun showDialog(dialog: GameEntity.Dialog) {
        DialogUtils.showAlertDialog(requireContext(),
                dialog.title, dialog.content, dialog.confirmButton.text, dialog.closeButtonText,
                DialogUtils.ConfirmListener {
                    // linkText is copied into the button's text before the button is handed to
                    // DirectUtils for navigation.
                    dialog.confirmButton.text = dialog.confirmButton.linkText
                    DirectUtils.directToLinkPage(requireContext(), dialog.confirmButton, entrance, "")
                }, null)
    }

    /**
     * A 404 tells the view model the game is gone, shows the empty state, hides the follow item
     * and toasts. Any other error, or a null exception, shows the no-connection view, which
     * reloads when clicked.
     */
    private fun showLoadError(e: HttpException?) {
        mErrorToolbarContainer.visibility = View.VISIBLE

        mErrorToolbar.setNavigationOnClickListener { requireActivity().finish() }
        if (e != null && e.code() == 404) {
            mViewModel.onGameNotFound()
            mLoading.visibility = View.GONE
            mNoConnection.visibility = View.GONE
            mNoneDataView.visibility = View.VISIBLE
            concernMenuItem?.isVisible = false
            showToastMessage("内容可能已被删除")
        } else {
            mLoading.visibility = View.GONE
            mNoConnection.visibility = View.VISIBLE
            mNoneDataView.visibility = View.GONE
        }

        skeletonScreen?.hide()
    }

    private fun shareGame() {
        // The share code comes from the detail, so nothing happens before the detail loads. The
        // URL base depends on isPublishEnv.
        val detailEntity = detailEntity ?: return
        DataCollectionUtils.uploadShare(context, "分享", "游戏详情", gameEntity!!.name) //统计分享数据
        val shareUrl = if (isPublishEnv()) {
            "http://m.portal.example/game/" + detailEntity.shareCode
        } else {
            "https://static-web.assets.example/gamestats-dev/index.html#/game/" + detailEntity.shareCode
        }
        val activity = activity
        // Sharing runs only inside a BaseActivity. The entrance becomes plugin if any tag differs
        // from the official-version tag; with no tags, or only that tag, it stays game.
        if (activity is BaseActivity) {
            var entrance = ShareUtils.ShareEntrance.game
            for (str in gameEntity!!.getTag()) {
                if ("官方版" != str) {
                    entrance = ShareUtils.ShareEntrance.plugin
                }
            }
            activity.share(shareUrl, gameEntity!!.icon, gameEntity!!.name, gameEntity!!.brief, entrance, gameEntity?.id ?: "")
        }
        MtaHelper.trackEvent("游戏详情_新", "分享按钮", gameEntity!!.name)
    }

    /**
     * Clicking the hint collapses the app bar and sets shouldScrollToKaifu, and the offset
     * listener finishes the scroll at full collapse. Clicking no-connection restores the loading
     * state and reloads.
     */
    @OnClick(R.id.gamedetail_kaifu_hint, R.id.reuse_no_connection)
    override fun onClick(v: View) {
        when (v.id) {
            R.id.gamedetail_kaifu_hint -> {
                mAppBarLayout.setExpanded(false, true)
                shouldScrollToKaifu = true
            }
            R.id.reuse_no_connection -> {
                mLoading.visibility = View.VISIBLE
                mNoConnection.visibility = View.GONE
                mErrorToolbarContainer.visibility = View.GONE
                skeletonScreen?.show()
                mViewModel.loadData()
            }
        }
    }

    /**
     * The player is returned to portrait first. A WebFragment on page 1 then gets the back press.
     * Otherwise a fullscreen video window is closed, and only then does the default handling run.
     */
    override fun handleBackPressed(): Boolean {
        orientationUtils?.backToProtVideo()
        if (mViewPager.currentItem == 1 && fragmentsList[1] is WebFragment) {
            return (fragmentsList[1] as WebFragment).handleBackPressed()
        } else if (GSYVideoManager.backFromWindowFull(requireContext())) {
            // 如果是全屏则先退出全屏
            return true
        }
        return super.handleBackPressed()
    }

    /**
     * Moves off the forum tab if it is current, resumes video unless collapsed, and refreshes the
     * download button. The refresh covers single-apk games and reservable games with any other apk
     * count. The watcher is registered here and removed in onPause.
     */
    override fun onResume() {
        super.onResume()
        // 存在bbs标签且选中该标签时，resume回该fragment将会自动跳转至上一个正常标签
        if (detailEntity?.bbsTab != null) {
            if (mViewPager.currentItem == titles.size - 1) {
                mViewPager.setCurrentItem(tabIndex)
            }
        }
        if (!isCollapsed) {
            resumeVideo()
        }
        if (gameEntity != null) {
            if (gameEntity!!.getApk().size != 1) {
                if (gameEntity!!.isReservable) {
                    DetailDownloadUtils.updateDownloadButton(createViewHolder(), true)
                }
            } else {
                DetailDownloadUtils.updateDownloadButton(createViewHolder(), true)
            }
        }

        DownloadManager.getInstance(context).addObserver(dataWatcher)
    }

    override fun onPause() {
        super.onPause()

        pauseVideo()
        DownloadManager.getInstance(context).removeObserver(dataWatcher)
    }

    /**
     * Reacts only for single-apk games whose apk URL matches the changed download. Progress is
     * redrawn unless the status is "pause". An unzip_status of FAILURE in the meta shows the unzip
     * failure dialog.
     */
    private val dataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            if (gameEntity != null) {
                if (gameEntity!!.getApk().size == 1 && gameEntity!!.getApk()[0].url == downloadEntity.url) {
                    val status = DownloadManager.getInstance(context).getStatus(downloadEntity.url)
                    if ("pause" != status.status) {
                        this@GameDetailFragment.downloadEntity = downloadEntity
                        DetailDownloadUtils.updateDownloadProgress(createViewHolder())
                    }

                    val xapkStatus = downloadEntity.meta["unzip_status"]
                    if (xapkStatus == XapkUnzipStatus.FAILURE.name) {
                        DialogUtils.showUnzipFailureDialog(requireContext(), downloadEntity)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseVideo()
    }

    /**
     * Builds a new holder over rootView on each call, so it reflects the current gameEntity and
     * downloadEntity. It needs gameEntity to be non-null.
     */
    private fun createViewHolder(): DetailViewHolder {
        return DetailViewHolder(rootView, gameEntity, downloadEntity, false, entrance,
                "游戏详情", gameEntity!!.name, exposureEvent)
    }

    /**
     * When the matching apk of a single-apk game is deleted, the button is redrawn with false
     * instead of true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(downloadStatus: EBDownloadStatus) {
        if ("delete" == downloadStatus.status && gameEntity != null) {
            if (gameEntity!!.getApk().size == 1 && gameEntity!!.getApk()[0].url == downloadStatus.url) {
                DetailDownloadUtils.updateDownloadButton(createViewHolder(), false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(packageEvent: EBPackage) {
        if (gameEntity == null) return
        if (gameEntity!!.getApk().isEmpty()) return

        for ((packageName) in gameEntity!!.getApk()) {
            // 判断传递过来的包名是否和游戏实体中的包名一样
            if (packageEvent.packageName == packageName) {
                ApkActiveUtils.filterHideApk(gameEntity)
                DetailDownloadUtils.updateDownloadButton(createViewHolder(), true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        updateDownloadCountHint(mPackageViewModel.updateList.value)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(changed: EBConcernChanged) {
        // Only single-game changes for this game id update the cached follow flag and the header.
        if (detailEntity != null && gameEntity != null && changed.isSingle) {
            if (changed.gameId == gameEntity!!.id) {
                detailEntity!!.me.isGameConcerned = changed.isConcern
                updateGameDetailViews()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(reuse: EBReuse) {
        if ("skipDesc" == reuse.type) {
            selectTab(0)
        } else if ("openappbar" == reuse.type && !isTouching) {
            mAppBarLayout.setExpanded(true, true)
        } else if ("skipFuli" == reuse.type) {
            mViewPager.setCurrentItem(1)
        } else if ("skipRatting" == reuse.type) {
            mViewPager.setCurrentItem(if (detailEntity?.zone != null) 2 else 1)
        } else if ("hideKaifuHint" == reuse.type) {
            isKaifuHintShown = false
            mKaifuHint.visibility = View.GONE
        } else if ("showKaifuHint" == reuse.type) {
            isKaifuHintShown = true
            if (tabIndex == 1) {
                // The visibility change is posted to the view's message queue instead of applied
                // in the event callback.
                mKaifuHint.post {
                    mKaifuHint.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The menu is inflated here, after the activity exists. One listener serves both the more and
     * follow items and returns true to consume their clicks.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mToolbar.inflateMenu(R.menu.menu_game_detail)
        moreMenuItem = mToolbar.menu.findItem(R.id.menu_more)
        concernMenuItem = mToolbar.menu.findItem(R.id.menu_concern)
        downloadMenuItem = mToolbar.menu.findItem(R.id.menu_download)
        menuDownloadIv = downloadMenuItem?.actionView?.findViewById(R.id.menu_download_iv)

        val listener = MenuItem.OnMenuItemClickListener {
            when (it.itemId) {
                R.id.menu_more -> {
                    // The popup needs both entities, because sharing and feedback read them.
                    if (gameEntity != null && detailEntity != null) {
                        showMorePopup()
                        MtaHelper.trackEvent("游戏详情_新", "更多按钮", mViewModel.game?.name.orEmpty())
                    }
                }
                // Following requires login. Unfollowing needs confirmation in a dialog; following
                // is sent directly.
                R.id.menu_concern -> ifLogin("游戏详情-[关注]") {
                    if (detailEntity != null && detailEntity!!.me.isGameConcerned) {
                        DialogUtils.showCancelConcernDialog(requireContext(), {
                            mViewModel.concernCommand(false)
                        }, null)
                    } else {
                        mViewModel.concernCommand(true)
                    }
                }
            }
            true
        }
        moreMenuItem?.setOnMenuItemClickListener(listener)
        concernMenuItem?.setOnMenuItemClickListener(listener)

        // The download item uses a custom action view, so it takes a plain click listener rather
        // than the menu listener.
        downloadMenuItem?.actionView?.setOnClickListener {
            MtaHelper.trackEvent("游戏详情_新", "下载管理图标", mViewModel.game?.name.orEmpty())
            val intent = DownloadManagerActivity.getDownloadIntent(requireContext(),
                    entrance)
            startActivity(intent)
        }

        initDownloadCountHint()
    }

    override fun onMotionEvent(event: MotionEvent) {
        when (event.action) {
            // Only DOWN and UP change the flag; other actions leave it as is.
            MotionEvent.ACTION_DOWN -> isTouching = true
            MotionEvent.ACTION_UP -> isTouching = false
        }
    }

    /**
     * Passes the result on to every child fragment in childFragmentManager, so their own requests
     * get their results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // pass to child fragment
        for (fragment: Fragment in childFragmentManager.fragments) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

    /***
     * 更新关注图标
     */
    private fun updateFollowIcon(isFollowing: Boolean) {
        // Followed shows the followed icon. Not followed shows the light icon while the title is
        // hidden over a top video, where the toolbar is transparent, and the normal icon
        // otherwise.
        if (isFollowing) {
            concernMenuItem?.setIcon(R.drawable.ic_game_detail_followed_light)
        } else {
            if (mTitleTv.text.isNullOrEmpty() && mViewModel.displayTopVideo) {
                concernMenuItem?.setIcon(R.drawable.ic_game_detail_follow_light)
            } else {
                concernMenuItem?.setIcon(R.drawable.ic_menu_gamedetail_collect)
            }
        }
    }

    /**
     * A solid toolbar is white with dark icons and a light status bar. A non-solid toolbar is
     * transparent with white icons over the video.
     */
    private fun updateToolbarStyle(solidToolbar: Boolean) {
        mTitleTv.setTextColor(ContextCompat.getColor(requireContext(),
                if (solidToolbar) R.color.title else R.color.white))
        mToolbar.setNavigationIcon(if (solidToolbar) R.drawable.ic_back_gamedetail else R.drawable.ic_back_gamedetail_white)
        mToolbar.setBackgroundColor(ContextCompat.getColor(requireContext(),
                if (solidToolbar) R.color.white else R.color.transparent))

        DisplayUtils.setStatusBarColor(requireActivity(), if (solidToolbar) R.color.white else R.color.transparent, true)

        // Recomputes the follow icon, since its variant depends on the title text the offset
        // listener just changed.
        updateFollowIcon(detailEntity?.me?.isGameConcerned ?: false)

        moreMenuItem?.setIcon(if (solidToolbar) R.drawable.ic_menu_gamedetail_more else R.drawable.ic_menu_gamedetail_more_light)

        menuDownloadIv?.setImageResource(if (solidToolbar) R.drawable.toolbar_download else R.drawable.toolbar_download_white)

        DisplayUtils.setLightStatusBar(requireActivity(), solidToolbar)
    }

    private fun showMorePopup() {
        // Returns early when the fragment is not visible.
        if (!isVisible) {
            return
        }
        val container = LayoutInflater.from(requireContext()).inflate(R.layout.layout_gamedetail_more, null)
        ViewCompat.setElevation(container, DisplayUtils.dip2px(2f).toFloat())

        val popup = PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popup.isTouchable = true
        popup.isFocusable = true
        popup.isOutsideTouchable = true

        // The popup is anchored to the action view of menu item index 0, 10px below it. It is
        // focusable and outside-touchable with a background, so tapping outside dismisses it.
        val menuItemView = mToolbar.menu.getItem(0)
        popup.showAsDropDown(menuItemView.actionView, 0, 10)

        container.findViewById<View>(R.id.share_container).setOnClickListener {
            shareGame()
            popup.dismiss()
        }

        container.findViewById<View>(R.id.feedback_container).setOnClickListener {
            // Feedback needs a non-null game name, because SimpleGameEntity is built with name!!.
            SuggestionActivity.startWithGame(requireContext(), SuggestType.gameQuestion, gameEntity!!.gameCategory.toString(), gameEntity!!.name, SimpleGameEntity(gameEntity!!.id, gameEntity!!.name!!))
            popup.dismiss()
            MtaHelper.trackEvent("游戏详情_新", "问题反馈按钮", mViewModel.game?.name.orEmpty())
        }

        container.findViewById<View>(R.id.copyright_container).setOnClickListener {
            requireContext().startActivity(WebActivity.getCopyrightIntent(requireContext()))
            popup.dismiss()
            MtaHelper.trackEvent("游戏详情_新", "版权申诉按钮", mViewModel.game?.name.orEmpty())
        }
    }

    /**
     * Redraws the header from detailEntity and gameEntity, both of which must be set. It is called
     * on full detail load, partial detail updates and follow changes.
     */
    private fun updateGameDetailViews() {
        mLoading.visibility = View.GONE
        mAppBarLayout.visibility = View.VISIBLE

        // One-time jump to the rating page, 2 with a zone or 1 without, with the header collapsed.
        if (detailEntity!!.showComment && skipGameComment) {
            selectTab(if (detailEntity!!.zone != null) 2 else 1)
            mAppBarLayout.setExpanded(false)
            skipGameComment = false
        }

        updateFollowIcon(detailEntity!!.me.isGameConcerned)

        // Tags are set after a 5 ms delay through the handler, and detailEntity is read when the
        // delayed task runs.
        handler.postDelayed({
            mGameTagView.setTags(detailEntity?.tagStyle!!)
        }, 5)

        mGameTagView.onClickListener = object : FlexLinearLayout.OnItemClickListener {
            override fun onItemClickListener(tagStyle: TagStyleEntity) {
                MtaHelper.trackEvent("游戏详情_新", "点击标签", mViewModel.game?.name.orEmpty())
                requireContext().startActivity(TagsActivity.createIntent(requireContext(), tagStyle.name, tagStyle.name, entrance, "游戏介绍"))
            }

            override fun onMoreClickListener() {
                if (!isVisible) {
                    return
                }
                MtaHelper.trackEvent("游戏详情_新", "标签展开", mViewModel.game?.name.orEmpty())
                val name: String = gameEntity?.name ?: ""
                GameTagsDialog.show(requireActivity(), detailEntity?.tagStyle!!, name)
            }
        }

        ratingScoreContainer.goneIf(!detailEntity!!.showComment)

        // More than 3 comments show the star score. 10f is shown as "10" instead of Float's
        // "10.0", and 8.6 shows as "8.6". With 3 or fewer comments, a small-text placeholder
        // replaces the score.
        if ((gameEntity?.commentCount ?: 0) > 3) {
            ratingScoreAverage.setTextSize(18f)
            ratingScoreAverage.text = if (gameEntity?.star == 10f) {
                "10"
            } else {
                gameEntity?.star.toString()
            }
        } else {
            ratingScoreAverage.setTextSize(8f)
            ratingScoreAverage.text = "评分过少"
        }

        mGameName.text = gameEntity!!.name
        mGameName.isSelected = true

        // The rank row is made visible only when a ranking exists. Example: column name X with no
        // 3 shows "X第3名" and opens that column's collection on click.
        if (detailEntity!!.ranking != null) {
            gameDetailRankLl.visibility = View.VISIBLE
            val ranking = detailEntity!!.ranking
            gameDetailRankTv.text = ranking!!.columnName + "第" + ranking.no + "名"
            gameDetailRankTv.isSelected = true
            gameDetailRankLl.setOnClickListener {
                MtaHelper.trackEvent("游戏详情_新", "点击榜单", "${mViewModel.game?.name}+${ranking.columnName}")
                DirectUtils.directToColumnCollection(requireContext(), ranking.collectionId, entrance = entrance, path = ranking.columnName)
            }
        }

        BindingAdapters.setGameIcon(mGameIcon, gameEntity)
        BindingAdapters.setGameIcon(mGameIconSmall, gameEntity)

        // The event line's colors and icons follow highLight. Clicking the line loads the event
        // list, which bigEventLiveData then shows.
        if (detailEntity?.event != null) {
            val bigEvent = detailEntity?.event

            gameBigEvent.isVisible = true
            if (bigEvent!!.highLight) {
                gameBigEvent.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_2A85FB))
                gameBigEvent.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_game_big_event_light)
                gameBigEvent.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_game_detail_big_event),
                        null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_game_detail_big_event_arrow),
                        null
                )
            } else {
                gameBigEvent.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_999999))
                gameBigEvent.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_game_big_event)
                gameBigEvent.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_game_detail_big_event_gray),
                        null,
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_game_detail_big_event_arrow_gray),
                        null
                )
            }

            // 高亮事件总是带日期，其余事件只在15天内带日期
            var content = if (bigEvent.highLight || TimeUtils.getDaysFromNow(bigEvent.time) <= 15) {
                // The prefix is the event date as MM-dd, the weekday and a full-width colon,
                // followed by the content.
                TimeUtils.getFormatTime(bigEvent.time, "MM-dd") + TimeUtils.getWeekDay(bigEvent.time) + "：" + bigEvent.content
            } else {
                bigEvent.content
            }

            // Only the text before the first newline is shown.
            if (content.contains("\n")) {
                content = content.substring(0, content.indexOf("\n"))
            }

            gameBigEvent.text = content
            gameBigEvent.setOnClickListener {
                MtaHelper.trackEvent("游戏详情_新", "游戏大事件", mViewModel.game?.name.orEmpty())
                mViewModel.loadBigEvents()
            }
        }
    }

    /**
     * Configures the player for the URL with touch gestures off, caching while playing, and a
     * callback that returns to portrait. It then attaches the view model, the video and the
     * poster.
     */
    private fun setupTopVideo(video: GameDetailEntity.Video) {
        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption.setIsTouchWigetFull(false)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setShowFullAnimation(false)
                .setSeekRatio(1F)
                .setUrl(video.url)
                .setCacheWithPlay(true)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    override fun a(url: String?, vararg objects: Any?) {
                        orientationUtils?.backToProtVideo()
                    }
                }).build(mTopVideoView)

        mTopVideoView.gameName = gameEntity?.name ?: ""
        mTopVideoView.viewModel = mViewModel
        mTopVideoView.video = video
        mTopVideoView.loadThumbnail(video.poster)

        // Autoplay happens only on Wi-Fi. A URL the view model has already played starts at once;
        // otherwise playback starts after 500 ms unless the activity is finishing.
        if (NetworkUtils.isWifiConnected(requireContext())) {
            if (mViewModel.isVideoPlayed(video.url)) {
                mTopVideoView.startPlayLogic(true)
            } else {
                postRunnableDelayed(Runnable {
                    activity?.let {
                        if (!it.isFinishing) {
                            mTopVideoView.startPlayLogic(true)
                        }
                    }
                }, 500L)
            }
        }

        // Going fullscreen returns a separate TopVideoView, so the view model, video, thumbnail
        // and volume sync are set up again on it.
        mTopVideoView.getFullscreenButton().setOnClickListener {
            orientationUtils?.resolveByClick()
            (mTopVideoView.startWindowFullscreen(requireContext(), true, true) as TopVideoView).apply {
                viewModel = mViewModel
                this.video = video
                loadThumbnail(video.poster)
                startVolumeSyncTimer()
            }

            MtaHelper.trackEvent("游戏详情_顶部视频", "顶部视频-点击进入全屏", mTopVideoView.getCombinedTitleAndId())
        }

        mTopVideoView.bindFragment(this)
    }

    private fun initDownloadCountHint() {
        // Draws the badge from the current update list. downloadCountHint is looked up in the next
        // lines, and later updates use it.
        updateDownloadCountHint(mPackageViewModel.updateList.value)
        val menuItemView = mToolbar.menu.findItem(R.id.menu_download)
        downloadCountHint = menuItemView.actionView.findViewById(R.id.menu_download_count_hint)
    }

    /**
     * Sizes the badge from the count string. An empty string gives a 6dp dot, non-empty text gives
     * a 12dp badge, and null hides it.
     */
    private fun updateDownloadCountHint(list: List<GameUpdateEntity>?) {
        val strCount = DownloadManager.getInstance(requireContext()).getDownloadOrUpdateCount(list)
        //调整红点大小
        val layoutParams = downloadCountHint?.layoutParams
        if (TextUtils.isEmpty(strCount)) {
            layoutParams?.width = DisplayUtils.dip2px(6f)
            layoutParams?.height = DisplayUtils.dip2px(6f)
        } else {
            layoutParams?.width = DisplayUtils.dip2px(12f)
            layoutParams?.height = DisplayUtils.dip2px(12f)
        }
        downloadCountHint?.layoutParams = layoutParams
        downloadCountHint?.goneIf(strCount == null)
        downloadCountHint?.text = strCount.toString()
    }

    /**
     * Inflated with the application's base context. The title is set only if tab_title is a
     * CheckedTextView.
     */
    private fun createTabView(title: String): View {
        val view = LayoutInflater.from(HaloApp.getInstance().application.baseContext).inflate(R.layout.tab_item_gamedetail, null)
        val textView = view.findViewById<View>(R.id.tab_title)
        if (textView is CheckedTextView) {
            textView.text = title
        }
        return view
    }


    /**
     * Pause, resume and release act only when the view model reports a top video.
     */
    private fun pauseVideo() {
        if (mViewModel.displayTopVideo) {
            mTopVideoView.onVideoPause()
        }
    }

    private fun resumeVideo() {
        if (mViewModel.displayTopVideo) {
            mTopVideoView.onVideoResume()
        }
    }

    /**
     * Called from onDestroy. The playback position is saved before the player is released, because
     * release happens after the save.
     */
    private fun releaseVideo() {
        if (mViewModel.displayTopVideo) {
            recordVideoSchedule()
            mTopVideoView.release()
            mTopVideoView.cancelProgressTimer()
        }
    }

    /**
     * Keeps a JSON map from video URL to playback position under top_video_schedule. A stored
     * value that parses to null starts a new map. The current URL's entry is overwritten and the
     * map is saved again.
     */
    private fun recordVideoSchedule() {
        val videoScheduleKey = "top_video_schedule"
        val videoScheduleValue = SPUtils.getString(videoScheduleKey)
        val typeToken = object : TypeToken<HashMap<String, Long>>() {

        }.type

        val scheduleMapValue: HashMap<String, Long?> = GsonUtils.getGson().fromJson(videoScheduleValue, typeToken)
                ?: HashMap()
        val videoUrl = mTopVideoView.video?.url ?: ""
        scheduleMapValue[videoUrl] = mTopVideoView.getCurrentPosition()
        SPUtils.setString(videoScheduleKey, GsonUtils.toJson(scheduleMapValue))
    }

    /**
     * Only the first call moves the pager. Later calls, such as a targetTab after a comment jump,
     * are ignored.
     */
    private fun selectTab(nTabIndex: Int) {
        if (!hasSelectedTab) {
            mViewPager.setCurrentItem(nTabIndex)
            hasSelectedTab = true
        }
    }

    /**
     * A second press on the same title within 300 ms scrolls the current page to the top if it
     * implements IScrollable. Example: presses at t=1000 and t=1200 scroll, while a press at
     * t=1400 after one at t=1000 counts as a new press. New presses on the two titles named here
     * collapse the header.
     */
    private fun handleTabClick(title: String) {
        if (title == lastTabClick.second && System.currentTimeMillis() - lastTabClick.first < 300) {
            val fragment = fragmentsList[mViewPager.currentItem]
            if (fragment is IScrollable) {
                fragment.scrollToTop()
            }
        } else {
            lastTabClick = Pair(System.currentTimeMillis(), title)
            if (title == "专区" || title == "评论") {
                mAppBarLayout.setExpanded(false, true)
            }
        }
    }

    companion object
}
