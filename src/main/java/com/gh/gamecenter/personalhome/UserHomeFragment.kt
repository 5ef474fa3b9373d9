/*
 * Shows a user's home page. onCreate gets three view models, starts the profile, badge and
 * played-game loads, and registers observers that push each LiveData result into the data-bound
 * layout. The first profile emission, while the ViewPager still has no adapter, reveals the page,
 * overlays local user info on the user's own page, builds the three history tabs and logs a visit;
 * later emissions only refresh the header. updateUserInfo stores the latest PersonalEntity, wires
 * the header click handlers, and crops the background image into backgroundBitmap, which the app
 * bar listener uses once the header is collapsed. Many branches compare the viewed user id with
 * the logged-in user id to choose between the own-page view and the visitor view.
 */
package com.gh.gamecenter.personalhome

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.OnClick

import com.facebook.drawee.view.SimpleDraweeView
import com.gh.base.adapter.FragmentAdapter
import com.gh.base.fragment.BaseFragment_TabLayout
import com.gh.common.constant.Constants
import com.gh.common.util.BiCallback
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NumberUtils
import com.gh.common.util.SPUtils
import com.gh.common.util.ShareUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.dip2px
import com.gh.common.util.toColor
import com.gh.common.util.observeNonNull
import com.gh.common.util.doOnPageSelected
import com.gh.common.util.visibleIf
import com.gh.common.util.ifLogin
import com.gh.common.view.HorizontalItemDecoration
import com.gh.common.view.TabIndicatorView
import com.gh.common.view.ZoomCoordinatorLayout
import com.gh.download.DownloadManager
import com.gh.gamecenter.BuildConfig
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.UserInfoActivity
import com.gh.gamecenter.UserInfoEditActivity
import com.gh.gamecenter.databinding.FragmentHomeBinding
import com.gh.gamecenter.entity.Badge
import com.gh.gamecenter.entity.BadgeEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.GameInstall
import com.gh.gamecenter.entity.MessageUnreadEntity
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.manager.PackagesManager
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.message.MessageUnreadViewModel
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.personalhome.background.PersonalityBackgroundActivity
import com.gh.gamecenter.personalhome.border.AvatarBorderActivity
import com.gh.gamecenter.personalhome.fans.FansActivity
import com.gh.gamecenter.personalhome.followers.FollowersActivity
import com.gh.gamecenter.personalhome.home.UserCommentHistoryFragment
import com.gh.gamecenter.personalhome.home.UserHistoryFragment
import com.gh.gamecenter.personalhome.home.UserHistoryViewModel
import com.gh.gamecenter.personalhome.home.UserVideoHistoryFragment
import com.gh.gamecenter.user.UserViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.steam.app.R

import java.util.Locale
import kotlin.math.abs

/**
 * Everything is driven from onCreate observers and onViewCreated's app bar listener; no data is
 * held here beyond the cached entity, bitmap and two counters.
 */
class UserHomeFragment : NormalFragment() {

    private lateinit var userHomeViewModel: UserHomeViewModel
    private lateinit var userViewModel: UserViewModel
    private lateinit var messageUnreadViewModel: MessageUnreadViewModel
    /**
     * Assigned only when the mark-played dialog is actually shown, so it stays uninitialized for
     * visitors and for users who already marked their games.
     */
    private lateinit var installedGameDialog: InstalledGameDialog
    /**
     * Set in getCustomView; every use goes through safe calls, so code that runs before inflation
     * or after the binding is gone does nothing.
     */
    private var homeBinding: FragmentHomeBinding? = null
    /**
     * Entry path from the arguments, empty when absent; passed on to tracking events and to the
     * screens opened from here.
     */
    private var path = ""
    /**
     * Replaced on every updateUserInfo call; the share action checks isInitialized before reading
     * it.
     */
    private lateinit var personalEntity: PersonalEntity

    // 折叠后工具栏使用的背景图
    private var backgroundBitmap: Bitmap? = null
    /**
     * Size of the last badges emission; 0 drops the badge line from the share text.
     */
    private var earnedBadgeCount: Int = 0
    /**
     * Written by both the playedGames observer (list size) and the playedGamesCount observer, so
     * whichever emits last decides the number used in the share text.
     */
    private var gamePlayedCount: Int = 0

    /**
     * Inflated with a null parent and attachToRoot false; the binding is kept so the rest of the
     * class can reach views through homeBinding.
     */
    override fun getCustomView(): View {
        homeBinding = DataBindingUtil.inflate(requireActivity().layoutInflater, R.layout.fragment_home, null, false)
        return homeBinding!!.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments become empty strings, so an absent user_id reaches the view model
        // factory as "".
        path = arguments?.getString("path") ?: ""
        val userId = arguments?.getString("user_id") ?: ""
        // The factory receives the user id, so this view model is bound to one user for the
        // fragment's lifetime.
        userHomeViewModel = ViewModelProviders.of(this, UserHomeViewModel.Factory(HaloApp.getInstance().application, userId)).get(UserHomeViewModel::class.java)
        userViewModel = ViewModelProviders.of(this, UserViewModel.Factory(HaloApp.getInstance().application)).get(UserViewModel::class.java)
        messageUnreadViewModel = ViewModelProviders.of(this).get(MessageUnreadViewModel::class.java)

        // The four loads run on every onCreate; their results come back only through the observers
        // registered below.
        userHomeViewModel.loadPersonalData()
        userHomeViewModel.loadBadges()
        userHomeViewModel.loadPlayedGames()
        userHomeViewModel.loadPlayedGamesCount()

        // Hands the background container to the coordinator layout as its zoom view.
        homeBinding?.container?.setZoomView(homeBinding?.userBackgroundContainer)

        // 仅当前用户默认显示徽章入口
        homeBinding?.userBadgeContainer?.visibleIf(userHomeViewModel.userId == UserManager.getInstance().userId)
        // A null ViewPager adapter works as a first-load flag: updateTabs installs the adapter, so
        // the full setup branch runs once and later emissions take the else branch.
        userHomeViewModel.personalData.observeNonNull(this) {
            if (requireView().findViewById<ViewPager>(com.gh.gamecenter.R.id.viewpager).adapter == null) {
                requireView().findViewById<ZoomCoordinatorLayout>(com.gh.gamecenter.R.id.container)?.visibility = View.VISIBLE // 页面 view
                requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.reuse_no_connection)?.visibility = View.GONE // 错误提示
                // 错误提示与页面 view切换

                // 自己的主页以本地最新的用户信息为准
                if (userHomeViewModel.userId == UserManager.getInstance().userId) {
                    // On the user's own page, cached local user info overwrites the server copy; a
                    // missing cache turns icon, name and introduce into empty strings and border
                    // and background into null.
                    val userInfo = userViewModel.userInfoLiveData?.value?.data
                    it.icon = userInfo?.icon ?: ""
                    it.name = userInfo?.name ?: ""
                    it.introduce = userInfo?.introduce ?: ""
                    it.iconBorder = userInfo?.iconBorder
                    it.background = userInfo?.background
                }
                updateUserInfo(it)
                updateTabs(it)

                // Logged only on the first emission, so profile refreshes do not count as new
                // visits.
                trackUserHome(it.name)
            } else {
                // Later emissions, for example after follow or unfollow, refresh only the header
                // and leave the tabs as built.
                updateUserInfo(it)
            }
        }

        // Drives both the badge count chip and, for visitors, the row of badge icons; on the own
        // page the icon row is decided by the availableBadgeCount observer instead.
        userHomeViewModel.badges.observeNonNull(this) {
            earnedBadgeCount = it.size
            if (it.isNotEmpty()) {
                homeBinding?.badgeContainer?.visibility = View.VISIBLE
                // For example, 3 badges show as "3枚徽章".
                homeBinding?.badgeCountTv?.text = String.format(Locale.CHINA, "%d枚徽章", it.size)
                // The first badge with wear set becomes the chip icon; if none is worn, the icon
                // and its click handler are left as they were.
                val badge = it.find { badgeEntity -> badgeEntity.wear }
                if (badge != null) {
                    ImageUtils.loadImage(homeBinding?.badgeIcon, badge.icon)
                    homeBinding?.badgeIcon?.setOnClickListener {
                        DialogUtils.showBadgeDialog(requireContext(), Badge(badge.name, badge.icon, badge.actions)) {
                            DirectUtils.directToBadgeWall(requireContext(), personalEntity.id, personalEntity.name, personalEntity.icon)
                        }
                    }
                }
            } else {
                homeBinding?.badgeContainer?.visibility = View.GONE
            }
            // On the own page a claimable-badge query follows, and its count observer picks
            // between the hint and the icons; visitors are decided here from the earned list
            // alone.
            if (userHomeViewModel.userId == UserManager.getInstance().userId) {
                // 查询可领取徽章
                userHomeViewModel.loadAvailableBadges()
            } else {
                homeBinding?.userBadgeHint?.visibility = View.VISIBLE
                // 有徽章
                if (it.isNotEmpty()) {
                    homeBinding?.userBadgeContainer?.visibility = View.VISIBLE
                    updateBadges(it)
                } else {
                    // 没有徽章
                    homeBinding?.userBadgeContainer?.visibility = View.GONE
                }
            }
        }

        // 可领取徽章数量监听
        userHomeViewModel.availableBadgeCount.observeNonNull(this) {
            // The red dot tracks any positive claimable count.
            homeBinding?.badgeRedDot?.visibleIf(it > 0)
            // 徽章墙为空，且可领徽章数量大于0
            if (userHomeViewModel.badges.value?.isEmpty() == true && it > 0) {
                homeBinding?.userBadgeIcons?.visibility = View.INVISIBLE
                homeBinding?.userBadgeHint?.visibility = View.VISIBLE
                homeBinding?.userBadgeHint?.text = "有${it}枚徽章可领取"
                return@observeNonNull
            }
            // 已有徽章的列表
            val badgeList = userHomeViewModel.badges.value
            // A non-empty wall takes priority over the hint, whatever the claimable count is.
            if (badgeList?.isNotEmpty() == true) {
                homeBinding?.userBadgeIcons?.visibility = View.VISIBLE
                homeBinding?.userBadgeHint?.visibility = View.GONE
                updateBadges(badgeList)
            }
        }

        // Swaps the page for the no-connection view. Tapping it retries the profile and
        // played-game loads but not the badge loads.
        userHomeViewModel.loadFailed.observeNonNull(this) {
            requireView().findViewById<ZoomCoordinatorLayout>(com.gh.gamecenter.R.id.container)?.visibility = View.GONE // 页面 view
            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.reuse_no_connection)?.visibility = View.VISIBLE // 错误提示
            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.reuse_no_connection)?.setOnClickListener {
                // 点击错误提示的兜底请求
                userHomeViewModel.loadPersonalData()
                userHomeViewModel.loadPlayedGames()
                userHomeViewModel.loadPlayedGamesCount()
            }
            showToastMessage("网络异常")
        }

        // Only a non-empty list updates the counter and the horizontal list; an empty or null list
        // still goes on to the mark-played check below.
        userHomeViewModel.playedGames.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                gamePlayedCount = it.size
                updatePlayedGames(it)
            }
            // Candidates for the dialog: installed games minus the download blacklist, one per
            // package name, plus simulator downloads appended without a package check against the
            // installed entries.
            val installedGameList = PackagesManager.filterDownloadBlackList(PackagesManager.getGameInstallList())
            val distinctGameList = PackagesManager.distinctByPackageName(installedGameList)
            // 模拟器下载的游戏也加入列表
            val downloadList = DownloadManager.getInstance(requireContext()).simulatorDownloadEntityList
            downloadList.forEach { entity ->
                distinctGameList.add(GameInstall(entity.gameId, entity.packageName, entity.name, entity.icon))
            }
            // Shared-preference flag. The dialog needs all four conditions: own page, not yet
            // marked, no played games, and at least one candidate.
            val isMarked = SPUtils.getBoolean(Constants.SP_MARK_INSTALLED_GAME_USER_HOME, false)
            if (userHomeViewModel.userId == UserManager.getInstance().userId && !isMarked) {// 不是自己的个人主页，不弹标记窗口；已经标记过，不重复标记
                if (it.isNullOrEmpty() && distinctGameList.isNotEmpty()) {
                    installedGameDialog = InstalledGameDialog(requireContext(), distinctGameList, "个人主页详情", "标记玩过弹窗")
                    installedGameDialog.show()
                    // On success it reloads played games and their count, which emits into this
                    // observer again.
                    installedGameDialog.successCallback = {
                        userHomeViewModel.loadPlayedGames()
                        userHomeViewModel.loadPlayedGamesCount()
                    }
                }
            }
        })

        // Overwrites the list-size value with the server count when it arrives.
        userHomeViewModel.playedGamesCount.observe(this, Observer {
            gamePlayedCount = it
        })

        // Unread counts are forwarded as they arrive; updateMessageUnread ignores them on other
        // users' pages.
        messageUnreadViewModel.liveData.observeNonNull(this) {
            updateMessageUnread(it)
        }

        // 编辑用户信息成功更新数据
        userViewModel.updateResponse.observeNonNull(this) { editUserInfo ->
            editUserInfo.data?.let {
                // Only the own page reacts, and only after profile data exists, so an edit made
                // before the first load is not applied here.
                if (userHomeViewModel.userId == UserManager.getInstance().userId &&
                    userHomeViewModel.personalData.value != null) {
                    val oldData = userHomeViewModel.personalData.value
                    oldData?.run {
                        // The existing PersonalEntity is changed in place with apply, so
                        // personalData.value holds the edited fields without a new LiveData
                        // emission.
                        updateUserInfo(oldData.apply {
                            icon = it.icon ?: ""
                            name = it.name ?: ""
                            introduce = it.introduce
                            iconBorder = it.iconBorder
                            background = it.background
                        })
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Switches the toolbar between transparent and filled depending on how far the app bar has
        // scrolled.
        homeBinding?.appbar?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val systemHeight = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) 0 else DisplayUtils.getStatusBarHeight(resources)
            // Threshold is 264dp minus 50dp minus 2dp minus the status bar height in px. At
            // density 3 with a 72px status bar: 792 - 150 - 6 - 72 = 564px, so scrolling less than
            // 564px keeps the toolbar transparent and hides the small user row.
            if (abs(verticalOffset) < 264f.dip2px() - 50f.dip2px() - 2f.dip2px() - systemHeight) {
                homeBinding?.toolbar?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                homeBinding?.toolbarContainer?.background = null
                homeBinding?.userSmallContainer?.visibility = View.GONE
            } else {
                // Uses the cropped background strip once updateUserInfo has made it; until then,
                // or when the user has no background, it falls back to the theme color.
                if (backgroundBitmap != null) {
                    homeBinding?.toolbar?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.transparent))
                    homeBinding?.toolbarContainer?.background = BitmapDrawable(resources, backgroundBitmap)
                } else {
                    homeBinding?.toolbar?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.theme))
                }
                homeBinding?.userSmallContainer?.visibility = View.VISIBLE
            }

        })
    }

    /**
     * The layout id is 0 while the view itself comes from getCustomView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * ButterKnife routes taps on the back and share icons here.
     */
    @OnClick(R.id.iv_back, R.id.iv_share)
    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_back -> requireActivity().finish()
            R.id.iv_share -> {
                // The counters come from the observers, so their values depend on which loads have
                // finished by the time of the tap.
                val noGamesPlayed = gamePlayedCount == 0
                val noBadgesEarned = earnedBadgeCount == 0

                // Each line is left out when its counter is 0; for example, 5 games and 0 badges
                // give only "好燃~ 玩过 5 款游戏" followed by the fixed closing line.
                val shareGameHeadText = if (noGamesPlayed) "" else "好燃~ 玩过 $gamePlayedCount 款游戏\n"
                val shareMissionHeadText = if (noBadgesEarned) "" else "给力~ 已领取 $earnedBadgeCount 枚徽章\n"
                val content = "${shareGameHeadText}${shareMissionHeadText}要好玩，上星盒"
                // Taps before the first updateUserInfo call do nothing.
                if (::personalEntity.isInitialized) {
                    // The share link base depends on whether BuildConfig.FLAVOR is "publish"; the
                    // user id is appended as the user query value.
                    ShareUtils
                            .getInstance(requireContext())
                            .showShareWindow(
                                    requireActivity(),
                                    homeBinding?.root,
                                    "${if (BuildConfig.FLAVOR == "publish") "https://static-web.example/userhome/index.html#/" else "https://static-web.example/userhome-dev/index.html#/"}?user=${personalEntity.id}",
                                    personalEntity.icon,
                                    "【推荐】来自星盒助手的${personalEntity.name}",
                                    content,
                                    ShareUtils.ShareEntrance.userHome,
                                    personalEntity.id,
                                    null
                            )
                }
            }
        }
    }
    
    /**
     * Draws the view at its current size into an ARGB_8888 bitmap; Bitmap.createBitmap throws if
     * the width or height is 0, so the view must already be laid out.
     */
    fun getViewBitmap(specifyView: View): Bitmap {
        val bitmap = Bitmap.createBitmap(specifyView.width, specifyView.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        specifyView.draw(canvas)
        return bitmap
    }

    private fun updateTabs(data: PersonalEntity) {
        // A missing position argument or -1 means the starting tab is chosen from the counts.
        var position = arguments?.getInt("position", -1) ?: -1
        val count = data.count

        // The first tab with a positive count wins; for example, gameComment 0 and qaCount 4
        // select tab 1, and all zeros select tab 0.
        if (position <= -1) {
            position = when {
                count.gameComment > 0 -> 0
                count.qaCount > 0 -> 1
                count.video > 0 -> 2
                else -> 0
            }
        }
        // viewPager 中 fragment 的 tag
        val switchFragmentTag = "android:switcher:${homeBinding?.viewpager?.id}:"

        // The tags use the format FragmentPagerAdapter gives its pages, "android:switcher:<pager
        // id>:<index>", so fragments restored by childFragmentManager are reused instead of
        // duplicated.
        val gameCommentFragment = childFragmentManager.findFragmentByTag("${switchFragmentTag}0")
                ?: UserCommentHistoryFragment.newInstance(userHomeViewModel.userId)
        val questionFragment = childFragmentManager.findFragmentByTag("${switchFragmentTag}1")
                ?: UserHistoryFragment.newInstance(userHomeViewModel.userId, UserHistoryViewModel.SCENE.QUESTION_ANSWER, count)
        val videoFragment = childFragmentManager.findFragmentByTag("${switchFragmentTag}2")
                ?: UserVideoHistoryFragment.newInstance(userHomeViewModel.userId, count)

        // Fragments, titles and counts are matched by index, so all three lists must keep the same
        // order and length.
        val fragments = listOf(
                gameCommentFragment,
                questionFragment,
                videoFragment
        )

        val tabTitles = listOf(
                "游戏评论",
                "我的论坛",
                "视频"
        )

        val tabCounts = listOf(
                count.gameComment,
                count.qaCount,
                count.video
        )

        // The page limit equals the fragment count, so all three history pages stay alive while
        // switching tabs.
        requireView().findViewById<ViewPager>(com.gh.gamecenter.R.id.viewpager)?.offscreenPageLimit = fragments.size
        requireView().findViewById<ViewPager>(com.gh.gamecenter.R.id.viewpager)?.adapter = FragmentAdapter(childFragmentManager, fragments, tabTitles)
        requireView().findViewById<ViewPager>(com.gh.gamecenter.R.id.viewpager)?.currentItem = position
        // Each page change logs the selected tab's title.
        requireView().findViewById<ViewPager>(com.gh.gamecenter.R.id.viewpager).doOnPageSelected { pos ->
            MtaHelper.trackEvent("个人主页详情", "个人主页详情",tabTitles[pos])
        }
        requireView().findViewById<TabLayout>(com.gh.gamecenter.R.id.tabLayout)?.setupWithViewPager(requireView().findViewById(com.gh.gamecenter.R.id.viewpager))
        requireView().findViewById<TabIndicatorView>(com.gh.gamecenter.R.id.tabIndicator)?.setupWithTabLayout(requireView().findViewById(com.gh.gamecenter.R.id.tabLayout))
        requireView().findViewById<TabIndicatorView>(com.gh.gamecenter.R.id.tabIndicator)?.setupWithViewPager(requireView().findViewById(com.gh.gamecenter.R.id.viewpager))
        requireView().findViewById<TabIndicatorView>(com.gh.gamecenter.R.id.tabIndicator)?.setIndicatorWidth(20)
        // Each tab gets a custom view with its title and count; this indexes tabTitles and
        // tabCounts by tab position, so the tab count must not exceed three.
        for (i in 0 until requireView().findViewById<TabLayout>(com.gh.gamecenter.R.id.tabLayout).tabCount) {
            requireView().findViewById<TabLayout>(com.gh.gamecenter.R.id.tabLayout)?.getTabAt(i)?.customView = createTabView(tabTitles[i], tabCounts[i])
        }

        // Runs after the custom views are set, passing the current item so the starting tab is
        // marked selected.
        BaseFragment_TabLayout.setupTabs(requireView().findViewById(com.gh.gamecenter.R.id.tabLayout), requireView().findViewById<ViewPager>(com.gh.gamecenter.R.id.viewpager).currentItem)
    }

    private fun createTabView(title: String, count: Int): View {
        // Inflated from the application's base context with no parent.
        val tab = LayoutInflater.from(HaloApp.getInstance().application.baseContext).inflate(R.layout.tab_item_user_home, null)
        val titleView = tab.findViewById<View>(R.id.tab_title)
        val countView = tab.findViewById<TextView>(R.id.tab_count)
        // The title is set only when the inflated view is a CheckedTextView.
        if (titleView is CheckedTextView) {
            titleView.text = title
        }
        // A zero count shows an empty label instead of "0".
        countView.text = if (count == 0) "" else count.toString()
        return tab
    }

    private fun updatePlayedGames(playedGamesList: List<GameEntity>) {
        // "Check more" is visible when the list has three or fewer entries; its tap opens the full
        // history with this user id, entrance and path.
        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.checkMoreTv)?.visibleIf(playedGamesList.size <= 3)
        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.checkMoreTv)?.setOnClickListener {
            MtaHelper.trackEvent("个人主页详情", "个人主页详情", "查看更多")
            DirectUtils.openUserHistory(requireView().findViewById<TextView>(com.gh.gamecenter.R.id.checkMoreTv)!!.context, userHomeViewModel.userId, entrance, path)
        }
        // A new adapter and layout manager are installed on every call, replacing the previous
        // list.
        val homePageGameAdapter = UserHomePlayedGameAdapter(playedGamesList)
        requireView().findViewById<ConstraintLayout>(com.gh.gamecenter.R.id.playedGameContainer)?.visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(com.gh.gamecenter.R.id.playedGameRecyclerView)?.adapter = homePageGameAdapter
        requireView().findViewById<RecyclerView>(com.gh.gamecenter.R.id.playedGameRecyclerView)?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Spacing of 24 and the current list size are passed to the horizontal decoration.
        requireView().findViewById<RecyclerView>(com.gh.gamecenter.R.id.playedGameRecyclerView)?.addItemDecoration(HorizontalItemDecoration(requireContext(), 24, playedGamesList.size, true))
        homePageGameAdapter.notifyDataSetChanged()
    }

    /**
     * Two events per visit: one keyed by the entry path and one aggregate; both carry the user
     * name combined with the id.
     */
    private fun trackUserHome(userName: String) {
        MtaHelper.trackEvent("个人主页", path, StringUtils.combineTwoStrings(userName, userHomeViewModel.userId))
        MtaHelper.trackEvent("个人主页", "不区分位置", StringUtils.combineTwoStrings(userName, userHomeViewModel.userId))
    }

    /**
     * Unread data is bound, and the fans badge shown when fans > 0, only on the user's own page.
     */
    private fun updateMessageUnread(it: MessageUnreadEntity) {
        if (userHomeViewModel.userId == UserManager.getInstance().userId) {
            homeBinding?.messageUnread = it
            homeBinding?.messageUnreadCount?.visibleIf(it.fans > 0)
        }
    }

    /**
     * Called on every profile emission and on edits; everything runs inside the binding's let, so
     * it does nothing without a binding.
     */
    private fun updateUserInfo(personal: PersonalEntity) {
        homeBinding?.let {
            personalEntity = personal
            it.personal = personal
            // Bitmap loading starts only for a non-empty background URL; otherwise
            // backgroundBitmap keeps its previous value.
            if (!personal.background?.url.isNullOrEmpty()) {
                ImageUtils.getBitmap(personal.background?.url
                        ?: "", object : BiCallback<Bitmap, Boolean> {
                    override fun onFirst(first: Bitmap) {
                        // 截取背景图底部作为折叠后的工具栏背景
                        it.userBackgroundImage.postDelayed({
                            // Runs 1000 ms after the bitmap arrives, and only if the activity is
                            // alive, not finishing, and the fragment state is not saved.
                            if (activity != null && activity?.isFinishing == false && !isStateSaved) {
                                val systemHeight = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) 0 else DisplayUtils.getStatusBarHeight(resources)
                                val fullBitmap = getViewBitmap(it.userBackgroundImage)
                                // Keeps a bottom strip of the captured view as tall as the status
                                // bar plus 50dp. For example, 1080x792 with 72px + 150px keeps
                                // rows 570 to 791.
                                backgroundBitmap = Bitmap.createBitmap(fullBitmap, 0, fullBitmap.height - systemHeight - 50f.dip2px(), fullBitmap.width, systemHeight + 50f.dip2px())
                            }
                        }, 1000)
                    }

                    override fun onSecond(second: Boolean) {
                        // On failure only a log line is written; the toolbar keeps the theme color
                        // when collapsed.
                        Utils.log("获取背景图片失败")
                    }
                })
            }

            // The avatar view receives the border URL, the icon and the auth icon together.
            it.userIcon.display(personal.iconBorder?.url, personal.icon, personal.auth?.icon)

            // Visitor view: no unread badge, and a follow button whose label reflects
            // personal.me.isFollower.
            if (userHomeViewModel.userId != UserManager.getInstance().userId) {
                it.messageUnreadCount.visibility = View.GONE
                it.userConcernBtn.visibility = View.VISIBLE
                it.userConcernBtn.setText(if (personal.me.isFollower) R.string.concerned else R.string.concern)

            } else {
                // Own-page view: edit, change-background and recent-visit controls are made
                // visible and wired up.
                it.userEditBtn.visibility = View.VISIBLE
                it.userChangeBgBtn.visibility = View.VISIBLE
                it.recentVisitContainer.visibility = View.VISIBLE
                // Opens the last visitor's home page; the id may be null when there is no visitor.
                it.userAvatar.setOnClickListener {
                    DirectUtils.directToHomeActivity(requireContext(), personal.lastVisitor?.id, "个人主页-最近来访")
                }
                it.userChangeBgBtn.setOnClickListener {
                    startActivity(PersonalityBackgroundActivity.createIntent(requireContext()))
                }
                //编辑个人资料点击
                it.introduceView.setOnClickListener {
                    startActivity(
                            UserInfoEditActivity.getUserInfoEditIntent(
                                    context, "introduce"
                            )
                    )
                }
            }

            it.userBadgeTitle.text = if (userHomeViewModel.userId == UserManager.getInstance().userId) "我的徽章" else "TA的徽章"
            // The full-screen viewer is wired only when a background URL exists.
            if (personal.background != null && personal.background?.url != null) {
                it.userBackgroundImage.setOnClickListener { _ ->
                    startActivity(ImageViewerActivity.buildIntent(requireContext(), arrayListOf(personal.background!!.url), 0, it.userIcon, "$entrance+($path)", true))
                }
            }
            // Reads personalEntity at tap time, so it always shows the latest icon.
            it.userIconView.setOnClickListener {
                DialogUtils.showAvatar(requireContext(), personalEntity.icon)
            }
            it.badgeContainer.setOnClickListener {
                DirectUtils.directToBadgeWall(requireContext(), personalEntity.id, personalEntity.name, personalEntity.icon)
            }
            // Own page opens avatar border settings; a visitor sees the avatar in the image
            // viewer.
            it.userIcon.setOnClickListener { _ ->
                if (userHomeViewModel.userId == UserManager.getInstance().userId) {
                    MtaHelper.trackEvent("个人主页详情", "个人主页详情", "头像")
                    startActivity(AvatarBorderActivity.createIntent(requireContext()))
                } else {
                    startActivity(ImageViewerActivity.buildIntent(
                            requireContext(), arrayListOf(personal.icon), 0,
                            it.userIcon, "$entrance+($path)", true))
                }
            }
            it.userFollowerCount.setOnClickListener {
                MtaHelper.trackEvent("个人主页详情","个人主页详情", "关注数")
                startActivity(FollowersActivity.createIntent(requireContext(), userHomeViewModel.userId, entrance, path))
            }
            it.userFansCount.setOnClickListener {
                MtaHelper.trackEvent("个人主页详情","个人主页详情", "粉丝数")
                val userId = userHomeViewModel.userId
                requireContext().startActivity(FansActivity.createIntent(requireContext(), userId, entrance, path))
            }

            // Formats the vote count from the bound entity; a null count throws at the non-null
            // assertion.
            it.voteCountView.setOnClickListener { _ ->
                MtaHelper.trackEvent("个人主页详情", "个人主页详情", "赞同数")
                Utils.toast(requireContext(), "共获得 ${NumberUtils.formatCount(it.personal?.count?.vote!!)} 赞同")
            }

            it.userEditBtn.setOnClickListener {
                MtaHelper.trackEvent("个人主页详情", "个人主页详情", "编辑按钮")
                requireContext().startActivity(UserInfoActivity.getUserInfoIntent(requireContext()))
            }

            // Login is required first. Unfollowing needs a confirmation dialog, while following
            // happens at once.
            it.userConcernBtn.setOnClickListener {
                ifLogin("个人主页-关注-[关注]") {
                    MtaHelper.trackEvent("个人主页详情", "个人主页详情", "关注按钮")
                    if (personal.me.isFollower) {
                        DialogUtils.showAlertDialog(requireContext(), "取消关注", "确定要取消关注 ${personal.name} 吗？", "确定取消", "暂不取消",
                                DialogUtils.ConfirmListener {
                                    userHomeViewModel.unfollow()
                                }, null)
                    } else {
                        userHomeViewModel.follow()
                    }
                }
            }

            // Sends three tracking events, then opens the badge wall with the name and icon from
            // personalData, empty when not loaded.
            it.userBadgeContainer.setOnClickListener {
                MtaHelper.trackEvent("个人主页详情", "个人主页详情",
                        if (userHomeViewModel.userId == UserManager.getInstance().userId)
                            "我的徽章" else "TA的徽章")
                MtaHelper.trackEvent("进入徽章墙_用户记录",
                        if (userHomeViewModel.userId == UserManager.getInstance().userId)
                            "个人主页-我的徽章" else "个人主页-Ta的徽章",
                        "${userHomeViewModel.personalData.value?.name}（${userHomeViewModel.userId}）")

                MtaHelper.trackEvent("徽章中心", "进入徽章中心", if (userHomeViewModel.userId != UserManager.getInstance().userId)
                    "个人主页-Ta的徽章" else "个人主页-我的徽章")

                DirectUtils.directToBadgeWall(requireContext(),
                        userHomeViewModel.userId,
                        userHomeViewModel.personalData.value?.name ?: "",
                        userHomeViewModel.personalData.value?.icon ?: "")
            }
        }
    }

    /**
     * Clears the row and adds up to six 24dp icons with 2dp side margins; for example, 8 badges
     * show the first 6.
     */
    private fun updateBadges(it: List<BadgeEntity>) {
        homeBinding?.userBadgeIcons?.removeAllViews()
        for (index in 0 until 6) {
            // Stops early when the list has fewer than six entries, e.g. after index 1 for 2
            // badges.
            if (index > it.size - 1)
                break
            val badge = it[index]
            val header = SimpleDraweeView(context)
            val layoutParams = LinearLayout.LayoutParams(24f.dip2px(), 24f.dip2px())
            layoutParams.setMargins(2f.dip2px(), 0, 2f.dip2px(), 0)
            header.layoutParams = layoutParams
            ImageUtils.loadImage(header, badge.icon)
            homeBinding?.userBadgeIcons?.addView(header)
        }
    }

}
