/*
 * Hosts a lazily built video feed screen whose pages are one or two VideoDetailContainerFragment
 * instances in a swipe-locked ViewPager with a TabLayout, plus three ad overlays: a marquee strip
 * and a left and a right AdBannerView. Ad data comes from Config settings under
 * videoAdvertisement; setAdvertisement runs with position 0 when the pages are first built, and
 * again for each position a caller passes to updateAdvertisement. An ad group appears only when
 * that position equals the frequency of its first entry. Once shown, a group can get a one-second
 * interval timer that hides it after that entry's duration. Clicks, menu taps and activity results
 * are all routed to whichever page getCurrentFragment picks from the pager's current item.
 */
package com.gh.gamecenter.video.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.gh.base.adapter.FragmentAdapter
import com.gh.base.fragment.BaseLazyFragment
import com.gh.common.constant.Config
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SPUtils
import com.gh.common.util.doOnPageSelected
import com.gh.common.util.visibleIf
import com.gh.common.view.AdBannerView
import com.gh.common.view.TabIndicatorView
import com.gh.gamecenter.R
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.SettingsEntity
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel.Location
import com.google.android.material.tabs.TabLayout
import com.fenvifen.view.NoScrollableViewPager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.UUID
import java.util.concurrent.TimeUnit

class HomeVideoFragment : BaseLazyFragment() {

    /**
     * Created only in the two-tab mode; stays null otherwise, so any use of it must be null-safe.
     */
    private var newestFragment: VideoDetailContainerFragment? = null
    /**
     * Created in both modes; it is the only page when isHomeVideo is false.
     */
    private var choicenessFragment: VideoDetailContainerFragment? = null

    /**
     * Each ad group gets its own timer field; a non-null value is what stops a second timer being
     * started for that group.
     */
    private var marqueeTimer: Disposable? = null
    private var leftBannerTimer: Disposable? = null
    private var rightBannerTimer: Disposable? = null

    /**
     * Badge inside the first tab's custom view, captured by createTabView; it stays null until the
     * tabs are built.
     */
    private var hintView: View? = null

    private val fragments = arrayListOf<Fragment>()
    /**
     * Replaced in onFragmentFirstVisible, so this initial value is only used before the pages
     * exist.
     */
    private var tabTitles = arrayListOf("最新", "推荐")

    override fun getLayoutId(): Int {
        return com.steam.app.R.layout.fragment_home_video
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Image URLs of both side banners are prefetched early so the banners can show their
        // images once they are started later.
        Config.getSettings()?.videoAdvertisement?.run {
            left?.forEach { ImageUtils.prefetchImage(it.image) }
            right?.forEach { ImageUtils.prefetchImage(it.image) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val location = arguments?.getString("location") ?: ""
        // The more button is hidden by default and is only shown when the location argument
        // differs from the user-uploaded value; a missing argument counts as different.
        if (location != Location.USER_UPLOADED_VIDEO.value) {
            requireView().findViewById<ImageView>(R.id.moreIv).run {
                visibility = View.VISIBLE
                setOnClickListener {
                    getCurrentFragment()?.showMoreMenu(it)
                }
            }
        }
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        val isHomeVideo = arguments?.getBoolean("isHomeVideo", false) ?: false
        // Titles must line up with the fragments list by index, because FragmentAdapter receives
        // both lists.
        tabTitles = if (isHomeVideo) arrayListOf("最新", "推荐") else arrayListOf("推荐")
        if (isHomeVideo) {
            newestFragment = VideoDetailContainerFragment().also {
                // Each tab page gets a fresh uuid plus a copy of this fragment's arguments. The
                // path and location put in afterwards override any copied values, so the two pages
                // report separately.
                it.withArguments(bundleOf(
                        "uuid" to UUID.randomUUID().toString()).also { data ->
                    data.putAll(this.arguments)
                    data.putString("path", "视频流-最新Tab")
                    data.putString("location", Location.VIDEO_NEWEST.value)
                })
                fragments.add(it)
            }
        }
        choicenessFragment = VideoDetailContainerFragment().also {
            if (isHomeVideo) {
                it.withArguments(bundleOf("uuid" to UUID.randomUUID().toString()).also { data ->
                    data.putAll(this.arguments)
                    data.putString("path", "视频流-推荐Tab")
                    data.putString("location", Location.VIDEO_CHOICENESS.value)
                })
            } else it.withArguments(arguments)
            fragments.add(it)
        }
        val viewPager = requireView().findViewById<NoScrollableViewPager>(R.id.mViewPager)
        // Keeping every page offscreen-alive means switching tabs does not destroy the other
        // page's player and list state.
        viewPager.offscreenPageLimit = fragments.size
        viewPager.adapter = FragmentAdapter(childFragmentManager, fragments, tabTitles)
        // The two-tab mode opens on index 1, the second tab, rather than the first.
        if (isHomeVideo) viewPager.currentItem = 1
        viewPager.doOnPageSelected { position: Int ->
            if (position == 0) {
                // Selecting index 0 records the visit permanently, so the hint badge stays hidden
                // on later launches as well, as the check further down shows.
                SPUtils.setBoolean("home_new_video", true)
                hintView?.visibility = View.GONE
                MtaHelper.trackEvent("视频流_最新", "顶部Tab", "最新Tab")
                LogUtils.uploadVideoStreaming("点击最新Tab", "", "视频流-最新Tab",
                        this.arguments?.getString("referer"), "", newestFragment?.arguments?.getString("uuid") ?: "",
                        0.0, 0, 0, "play")
            } else {
                MtaHelper.trackEvent("视频流_推荐", "顶部Tab", "推荐Tab")
                LogUtils.uploadVideoStreaming("点击推荐Tab", "", "视频流-推荐Tab",
                        this.arguments?.getString("referer"), "", choicenessFragment?.arguments?.getString("uuid") ?: "",
                        0.0, 0, 0, "play")
            }
        }
        requireView().findViewById<TabLayout>(R.id.mTabLayout).setupWithViewPager(viewPager)
        if (isHomeVideo) {
            requireView().findViewById<TabIndicatorView>(R.id.mTabIndicator).run {
                visibility = View.VISIBLE
                setupWithTabLayout(requireView().findViewById(R.id.mTabLayout))
                setupWithViewPager(viewPager)
                setIndicatorWidth(20)
                // The indicator path is drawn after a 10 ms delay instead of at once. The view is
                // fetched again inside the callback because the fragment's view may already be
                // gone by then.
                handler.postDelayed({
                    this@HomeVideoFragment.view?.findViewById<NoScrollableViewPager>(R.id.mViewPager)?.let {
                        requireView().findViewById<TabIndicatorView>(R.id.mTabIndicator).generatePath(it.currentItem, 0F)
                    }
                }, 10L)
            }
        }
        if (isHomeVideo) {
            requireView().findViewById<TabLayout>(R.id.mTabLayout).run {
                // createTabView returns a view only for index 0, so only the first tab gets a
                // custom view. Building it is also what assigns hintView, which the visibility
                // check below relies on.
                for (i in 0 until childCount) {
                    getTabAt(i)?.let { tab ->
                        createTabView(i, tab.text?.toString() ?: "")?.let {
                            tab.customView = it
                        }
                    }
                }
            }
            val isNotVisitedNewest = !SPUtils.getBoolean("home_new_video", false)
            this.hintView?.visibleIf(isNotVisitedNewest)
        }
        // The first ad pass uses position 0, so only ad groups whose frequency is 0 can appear
        // before any update.
        setAdvertisement(0)
    }

    /**
     * Reads the pager through requireView, so it must only be called while the view exists.
     */
    fun getCurrentFragment(): VideoDetailContainerFragment? {
        val isHomeVideo = arguments?.getBoolean("isHomeVideo", false) ?: false
        // In two-tab mode index 0 maps to the newest page and any other index maps to the
        // recommended page.
        return if (isHomeVideo) (if (requireView().findViewById<NoScrollableViewPager>(R.id.mViewPager).currentItem == 0) newestFragment else choicenessFragment) else {
            choicenessFragment
        }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<AdBannerView>(R.id.adBannerLeft).resumePage()
        requireView().findViewById<AdBannerView>(R.id.adBannerRight).resumePage()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<AdBannerView>(R.id.adBannerLeft).pausePage()
        requireView().findViewById<AdBannerView>(R.id.adBannerRight).pausePage()
    }

    fun updateAdvertisement(position: Int) {
        setAdvertisement(position)
    }

    /**
     * Applies the same alpha to all three ad views so they fade together.
     */
    fun setAdsAlpha(alpha: Float) {
        requireView().findViewById<LinearLayout>(R.id.marquee_ad).alpha = alpha
        requireView().findViewById<AdBannerView>(R.id.adBannerLeft).alpha = alpha
        requireView().findViewById<AdBannerView>(R.id.adBannerRight).alpha = alpha
    }

    private fun createTabView(position: Int, title: String): View? {
        when {
            position == 0 -> {
                // Index 0 is inflated with a null parent, so the TabLayout decides its layout
                // params when the view becomes the tab's custom view.
                val view = LayoutInflater.from(context).inflate(com.steam.app.R.layout.home_video_tab_item, null)
                view.findViewById<TextView>(com.steam.app.R.id.content).text = title
                this.hintView = view.findViewById<View?>(com.steam.app.R.id.hint)
                return view
            }
            else -> return null
        }
    }

    private fun setAdvertisement(position: Int) {
        Config.getSettings()?.videoAdvertisement?.let {
            it.center?.takeIf { center ->
                center.isNotEmpty()
            }?.let { center ->
                if (position == center[0].frequency) {
                    requireView().findViewById<LinearLayout>(R.id.marquee_ad).run {
                        visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.marquee_ad_title).run {
                            text = center[0].title
                            // Selecting the TextView lets a marquee-ellipsized title start
                            // scrolling.
                            isSelected = true
                        }
                        setOnClickListener {
                            // The click acts only when the current page has a fully visible list
                            // item; a result of -1 or a missing layout manager or page does
                            // nothing.
                            getCurrentFragment()?.layoutManager?.findFirstCompletelyVisibleItemPosition()?.takeIf { index ->
                                index >= 0
                            }?.let {
                                MtaHelper.trackEvent("视频详情", "视频广告", center[0].title)
                                getCurrentFragment()?.getPlayerView()?.run {
                                    trackVideoFlow("视频广告", center[0].title)
                                    uploadVideo("点击广告")
                                }
                                DirectUtils.directToLinkPage(requireContext(),
                                        LinkEntity(link = center[0].link, type = center[0].linkType,
                                                text = center[0].text, display = center[0].display,
                                                community = center[0].linkCommunity), "", "视频详情")
                            }
                        }

                        // The null check keeps repeated matching positions from stacking several
                        // timers on the same strip; a duration of 0 or less leaves it visible.
                        if (center[0].duration > 0 && marqueeTimer == null) {
                            marqueeTimer = startTimer(center[0].duration, this)
                        }
                    }
                }
            }
            it.left?.takeIf { left ->
                left.isNotEmpty()
            }?.let { left ->
                val banner = requireView().findViewById<AdBannerView>(R.id.adBannerLeft)
                setAdBanner(banner, left, position)
            }
            it.right?.takeIf { right ->
                right.isNotEmpty()
            }?.let { right ->
                val banner = requireView().findViewById<AdBannerView>(R.id.adBannerRight)
                setAdBanner(banner, right, position)
            }
        }
    }

    private fun setAdBanner(view: AdBannerView, ads: ArrayList<SettingsEntity.Advertisement>, position: Int) {
        // A banner is started only once: if it already holds ad data, later matching positions are
        // ignored. The first ad's frequency and duration govern the whole list.
        if (view.getAdDatas().isEmpty() && position == ads[0].frequency) {
            view.visibility = View.VISIBLE
            view.start(ads)
            // index refers to the ads list passed to start. The inner lambda's own position
            // parameter hides the outer position.
            view.onItemClick = { index ->
                getCurrentFragment()?.layoutManager?.findFirstCompletelyVisibleItemPosition()?.takeIf { position ->
                    position >= 0
                }?.let {
                    MtaHelper.trackEvent("视频详情", "视频广告", ads[index].title)
                    getCurrentFragment()?.getPlayerView()?.run {
                        trackVideoFlow("视频广告", ads[index].title)
                        uploadVideo("点击广告")
                    }
                    // Web links open in WebActivity; every other link type goes through
                    // DirectUtils with the same LinkEntity fields as the marquee.
                    if (ads[index].linkType == "web") startActivity(WebActivity.newUrlIntent(context,
                            ads[index].link, true))
                    else DirectUtils.directToLinkPage(requireContext(),
                                LinkEntity(link = ads[index].link, type = ads[index].linkType,
                                        text = ads[index].text, display = ads[index].display,
                                        community = ads[index].linkCommunity), "", "视频详情")
                }
            }
            if (ads[0].duration > 0) {
                // The banner is matched by comparing it with the view found by id, which decides
                // which side's timer field is filled.
                if (view == requireView().findViewById<AdBannerView>(R.id.adBannerLeft) && leftBannerTimer == null) {
                    leftBannerTimer = startTimer(ads[0].duration, view)
                }
                if (view == requireView().findViewById<AdBannerView>(R.id.adBannerRight) && rightBannerTimer == null) {
                    rightBannerTimer = startTimer(ads[0].duration, view)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A field is cleared only when its timer is still running and gets disposed here; a timer
        // that has already stopped itself stays assigned.
        marqueeTimer?.let {
            if (!it.isDisposed) {
                it.dispose()
                marqueeTimer = null
            }
        }
        leftBannerTimer?.let {
            if (!it.isDisposed) {
                it.dispose()
                leftBannerTimer = null
            }
        }
        rightBannerTimer?.let {
            if (!it.isDisposed) {
                it.dispose()
                rightBannerTimer = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only to the page that is current at that moment, not to both
        // pages.
        getCurrentFragment()?.onActivityResult(requestCode, resultCode, data)
    }

    // Ticks every second and hides the view once the given duration has passed
    private fun startTimer(duration: Int, view: View): Disposable {
        // Declared before the subscribe call so the subscriber lambda can refer to its own
        // Disposable and stop itself.
        var timer: Disposable? = null
        // The first tick arrives at once with value 0 and later ticks come each second, delivered
        // on the main thread so the view can be changed.
        timer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // Ticks below duration do nothing. With duration 3, ticks 0, 1 and 2 pass, and tick 3,
            // about 3000 ms in, hides the view.
            if (it < duration) {
            } else {
                view.visibility = View.GONE
                // When an ad hides on timeout, the close event is reported through the current
                // page's player view, if there is one.
                getCurrentFragment()?.getPlayerView()?.uploadVideo("关闭广告")
                if (timer != null && !timer!!.isDisposed) {
                    timer?.dispose()
                }
            }
        }
        return timer
    }
}
