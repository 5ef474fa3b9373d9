/*
 * Hosts a vertically paging, full-screen video feed. Arguments read in onCreate configure a
 * VideoDetailContainerViewModel, and its videoList LiveData drives a VideoAdapter on a
 * RecyclerView that PagerLayoutManager pages one screen at a time. Each page selection calls
 * playVideo, which starts the visible DetailPlayerView, preloads the next one or two videos and
 * thumbnails, and asks the view model for more items as the user nears either end of the list.
 * Lifecycle callbacks pause, resume and release the shared player keyed by "detail_" plus the view
 * model's uuid, attach a download watcher only while resumed, and time how long the page is
 * browsed. EventBus handlers and the overflow popup menu push follow, collect, share, comment and
 * download changes into the loaded entries.
 */
package com.gh.gamecenter.video.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

import com.gh.base.fragment.BaseLazyFragment
import com.gh.common.exposure.ExposureListener
import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SPUtils
import com.gh.common.util.ShareUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.dip2px
import com.gh.common.util.countOccurrences
import com.gh.common.util.isPublishEnv
import com.gh.common.util.observeNonNull
import com.gh.common.util.doOnAnimationEnd
import com.gh.common.videolog.VideoRecordUtils
import com.gh.common.view.vertical_recycler.OnPagerListener
import com.gh.common.view.vertical_recycler.PagerLayoutManager
import com.gh.download.DownloadManager
import com.gh.download.cache.ExoCacheManager
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.eventbus.EBCommentSuccess
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBPackage
import com.gh.gamecenter.eventbus.EBReuse
import com.gh.gamecenter.eventbus.EBShare
import com.gh.gamecenter.eventbus.EBUserFollow
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.suggest.SuggestType
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.fenvifen.listeners.OnBackPressedListener
import com.fenvifen.utils.AppManager
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.squareup.picasso.Picasso
import com.steam.app.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.fragment_video_detail_container.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoDetailContainerFragment : BaseLazyFragment(), OnBackPressedListener {

    /**
     * Assigned in onCreate. The list, the paging position and the current video all live here, so
     * the fragment itself keeps little feed state.
     */
    lateinit var viewModel: VideoDetailContainerViewModel
    /**
     * Created on the first videoList emission, not in onCreate. That is why every use outside that
     * observer is guarded with ::adapter.isInitialized.
     */
    lateinit var adapter: VideoAdapter

    /**
     * Taken from the "id" argument, or empty if it is missing. It is used for the first load, for
     * the retry button, and as the load anchor for the choiceness and hot locations.
     */
    lateinit var initialVideoId: String
    lateinit var location: String
    /**
     * When false, the fragment sets up the toolbar back navigation and disables pull-to-refresh.
     * When true, it applies full screen on resume and drives the parent HomeVideoFragment's ads.
     */
    private var isHomeVideo = false

    /**
     * The browse timer ticks once a second while the fragment is resumed. browseDurationMs holds
     * the elapsed milliseconds, which stopBrowseTimer uploads in whole seconds.
     */
    private var browseTimer: Disposable? = null
    internal var browseDurationMs = 0L
    /**
     * Fades the refresh toast back out; see showToastAnimation.
     */
    private var toastTimer: Disposable? = null

    private var exposureListener: ExposureListener? = null

    /**
     * Cleared by the videoList observer once it has scrolled. onRefresh sets it again.
     */
    private var pendingScroll = true
    /**
     * A snapshot of the previously delivered list. The observer compares it with the new list to
     * find the ranges inserted before and after the old items.
     */
    private val pendingVideos = mutableListOf<VideoEntity>()

    /**
     * Its OnPagerListener, set in bindListeners, is what calls playVideo and releases pages that
     * have scrolled away.
     */
    val layoutManager = PagerLayoutManager(context, OrientationHelper.VERTICAL)

    /**
     * The last position whose player playVideo started; it is -1 until then, so the first selected
     * page always counts as new. The delayed guide runnables compare it with the live position and
     * skip showing if the user paged away in the meantime.
     */
    private var currentPosition = -1 // 当前视频在列表中的位置

    private var referer = ""

    /**
     * 监听下载状态改变
     */
    private val downloadWatcher = object : DataWatcher() {
        // Registered in onFragmentResume and removed in onFragmentPause, so download buttons
        // refresh only while the page is resumed. Changes that arrive before the adapter exists
        // are dropped.
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            if (::adapter.isInitialized) {
                adapter.refreshDownloadButtons(downloadEntity)
            }
        }
    }

    /**
     * Copies the arguments into the view model, using empty strings as defaults; paginationType
     * defaults to "type". The "referer" argument is kept both locally for the load log and as
     * viewModel.referrer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initialVideoId = arguments?.getString("id") ?: ""
        location = arguments?.getString("location") ?: ""
        referer = arguments?.getString("referer") ?: ""

        viewModel = ViewModelProviders.of(this, null)
                .get(VideoDetailContainerViewModel::class.java)
        viewModel.path = arguments?.getString("path") ?: ""
        viewModel.entrance = arguments?.getString("entrance") ?: ""
        viewModel.referrer = arguments?.getString("referer") ?: ""
        viewModel.uuid = arguments?.getString("uuid") ?: ""
        viewModel.gameId = arguments?.getString("gameId") ?: ""
        viewModel.activitySort = arguments?.getString("type") ?: ""
        viewModel.activityTag = arguments?.getString("activityName") ?: ""
        viewModel.pageKey = arguments?.getString("paginationType") ?: "type"
        viewModel.zoneTag = arguments?.getString("field_id") ?: ""
        viewModel.zoneSort = arguments?.getString("section_name") ?: ""
        isHomeVideo = arguments?.getBoolean("isHomeVideo") ?: false
        viewModel.showCommentDialog = arguments?.getBoolean("showComment") ?: false
        viewModel.location = location
        viewModel.isVideoFlow = isHomeVideo
        viewModel.isRefreshing = true
        ClassicsFooter.g = "没有内容了"
    }

    /**
     * Runs once, on first visibility. The observers are registered before loadVideoList at the
     * end, so the first emission is never missed.
     */
    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        viewModel.setRecyclerView(recyclerview)
        bindListeners()

        if (!isHomeVideo) {
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_back_white)
            toolbar.setNavigationOnClickListener {
                requireActivity().finish()
            }
            refresh.isEnabled = false
        }

        smartRefreshLayout.setNoMoreData(true)
        // Places the refresh spinner below the status bar plus 50dp.
        refresh.setProgressViewOffset(false, 0, 50F.dip2px() + DisplayUtils.getStatusBarHeight(requireContext().resources))

        // The first emission builds the adapter and layout manager. Every emission then replaces
        // the adapter's list, does the pending jump, finishes a pull-to-refresh, and notifies only
        // the ranges that changed.
        viewModel.videoList.observeNonNull(this) {
            hideErrorState()

            // 封装一些初始化操作
            if (!::adapter.isInitialized) {
                adapter = VideoAdapter(requireContext(), recyclerview, refresh, viewModel)
                exposureListener = ExposureListener(this, adapter)
                recyclerview.addOnScrollListener(exposureListener!!)
                recyclerview.adapter = adapter
                recyclerview.layoutManager = layoutManager

                // 首次进入弹出上滑指引
                if (!it.isNullOrEmpty() && !SPUtils.getBoolean("show_slide_guide")) {
                    showSlideGuide()
                }
            }

            adapter.videoList = it

            // This is true only on the first load and after a pull-to-refresh. It jumps once to
            // viewModel.position, which must be a valid index into the new list.
            if (pendingScroll) {
                // Passes isLazyReady() to the adapter's preload flag at the moment the jump
                // happens.
                adapter.preload = isLazyReady()
                viewModel.onVideoSelected(it[viewModel.position])
                recyclerview.scrollToPosition(viewModel.position)
                LogUtils.logVideoLoad(viewModel.path, referer, viewModel.currentVideo?.id, viewModel.uuid)
                pendingScroll = false
            }

            // Reaching this branch means a pull-to-refresh finished. The current player is reset,
            // the cache and the shared player are released, and pendingVideos is cleared so the
            // code below does a full notifyDataSetChanged.
            if (refresh.isRefreshing) {
                refresh.setRefreshing(false)
                showToastAnimation()
                initPlayer(getPlayerView())
                ExoCacheManager.clear()
                CustomManager.release("detail_" + viewModel.uuid)
                pendingVideos.clear()
            }

            // 插入新加载下来的数据
            if (pendingVideos.isEmpty()) {
                adapter.notifyDataSetChanged()
            } else {
                val insertPosition = it.indexOf(pendingVideos.first())
                if (insertPosition == -1) {
                    adapter.notifyDataSetChanged()
                } else {
                    if (insertPosition != 0) {
                        adapter.notifyItemRangeInserted(0, insertPosition)
                    }
                    val appendStart = insertPosition + pendingVideos.size
                    if (it.size > appendStart) {
                        adapter.notifyItemRangeInserted(appendStart, it.size - appendStart)
                    }
                }
            }
            pendingVideos.clear()
            // addAll copies the element references, so later comparisons use this emission's
            // order.
            pendingVideos.addAll(it)
        }

        // The no-connection view's retry reloads from initialVideoId, not from the current video.
        viewModel.showError.observeNonNull(this) {
            if (it == true) {
                showNoConnectionError()
                showToastMessage("网络异常")
            }
        }

        viewModel.showEmpty.observeNonNull(this) {
            if (it == true) {
                showNoDataError()
                showToastMessage("内容可能已被删除")
            }
        }

        // Only the visible player is rebound; other pages pick up the change when they bind.
        viewModel.voteUpdate.observeNonNull(this) {
            getPlayerView()?.bindVideoEntity(it)
        }

        // Fans the change out to every loaded entry by the same user through updateFollowState.
        viewModel.followUpdate.observeNonNull(this) {
            updateFollowState(it.user?.id ?: "", it.me.isFollower)
        }

        viewModel.showNewVideoTip.observeNonNull(this) {
            if (it == true) {
                refresh.setRefreshing(false)
            }
        }

        // The third argument is true here and in playVideo's downward loads, and false in
        // pull-to-refresh and the upward load.
        viewModel.loadVideoList(initialVideoId, location, true)
    }

    /**
     * Any running fade timer is disposed first, so repeated refreshes don't stack timers. The
     * toast fades in over 200ms after a 150ms delay. The interval ticks every millisecond starting
     * at tick 0, so the fade-out begins at tick 2000, about two seconds later, and then the timer
     * disposes itself.
     */
    private fun showToastAnimation() {
        toastTimer?.dispose()
        toastTv.alpha = 0f
        toastTv.animate().alpha(1f).setDuration(200).setStartDelay(150).start()

        toastTimer = Observable.interval(0, 1, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it >= 2000L) {
                        toastTv.animate().alpha(0f).setDuration(200).start()
                        toastTimer?.dispose()
                    }
                }
    }

    private fun bindListeners() {
        // Skips binding when the synthetic view lookup returns null.
        if (recyclerview == null) return

        recyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Example: page height 1920 and offset 2400 give 2400 % 1920 = 480, so fraction =
                // 1 - 0.25 = 0.75 is sent to the parent's ads. Exactly on a page boundary the
                // fraction is 1. A height of 0 means nothing is laid out, and returning avoids
                // dividing by zero.
                val (height, offset) = calculateScrollOffset()
                if (height == 0) return
                val fraction = 1 - ((offset % height) / height.toFloat())
                (parentFragment as? HomeVideoFragment)?.setAdsAlpha(fraction)
            }
        })

        // Hides the toast, sets pendingScroll so the next emission jumps to viewModel.position,
        // and reloads around the current video (or an empty id if there is none).
        refresh.setOnRefreshListener {
            toastTimer?.dispose()
            toastTv.alpha = 0f

            pendingScroll = true
            viewModel.loadVideoList(viewModel.currentVideo?.id ?: "", location, false)

            getPlayerView()?.uploadVideo("视频流刷新")
        }

        layoutManager.setOnViewPagerListener(object : OnPagerListener {

            override fun onInitComplete() {}

            // position is the page that was left. Its cache entry is released and its mute flag
            // cleared. The direction is tracked, a play start is logged for the neighbouring page
            // only if that index exists, and the leaving player's UI and volume observer are
            // reset.
            override fun onPageRelease(isNext: Boolean, position: Int) {
                val video = viewModel.videoList.value?.get(position)
                if (video != null) {
                    ExoCacheManager.release(video.url)
                    val gameTitle = StringUtils.combineTwoStrings(video.title, video.id)
                    video.videoIsMuted = false
                    if (isNext) {
                        MtaHelper.trackEvent("视频详情", "下滑", gameTitle)
                        if (position + 1 < (viewModel.videoList.value?.size ?: 0)) {
                            LogUtils.uploadVideoStreaming("开始播放-下滑", "", viewModel.path, viewModel.entrance, viewModel.videoList.value?.get(position + 1)?.id, viewModel.uuid, 0.0, 0, 0, "play")
                        }
                    } else {
                        MtaHelper.trackEvent("视频详情", "上滑", gameTitle)
                        if (position - 1 >= 0) {
                            LogUtils.uploadVideoStreaming("开始播放-上滑", "", viewModel.path, viewModel.entrance, viewModel.videoList.value?.get(position - 1)?.id, viewModel.uuid, 0.0, 0, 0, "play")
                        }
                    }
                    initPlayer(recyclerview.findViewHolderForAdapterPosition(position)?.itemView as? DetailPlayerView)
                }
            }

            // isBottom both enables load-more and marks no-more-data. The click guide shows on the
            // first selection while its key is unset. The double-click counter is persisted and
            // incremented on every selection, so that guide appears only on the fifth selection
            // ever. Because the slide and click flags are set on every selection, each of those
            // guides runs once.
            override fun onPageSelected(position: Int, isBottom: Boolean) {
                smartRefreshLayout.setEnableLoadMore(isBottom)
                smartRefreshLayout.setNoMoreData(isBottom)
                if (!SPUtils.getBoolean("show_click_guide")) {
                    showClickGuide()
                }

                val doubleClickGuideTimes = SPUtils.getInt("show_double_click_guide", 0) + 1
                if (doubleClickGuideTimes == 5) {
                    showDoubleClickGuide()
                }
                SPUtils.put("show_double_click_guide", doubleClickGuideTimes)

                SPUtils.put("show_slide_guide", true)
                SPUtils.put("show_click_guide", true)

                playVideo()
            }

        })

        // Returns false so the touch still reaches the views underneath after the overlay is
        // dismissed.
        guideRl.setOnTouchListener { _, _ ->
            slideGuideAnimation.cancelAnimation()
            guideRl.visibility = View.GONE
            false
        }

    }

    /**
     * Starts playback for the page under the pager and pulls more data near the list ends.
     * getCurrentPosition returns -1 when nothing is laid out, and then nothing happens.
     */
    private fun playVideo() {
        val position = getCurrentPosition()

        if (position == -1) return

        val playerView = getPlayerView()

        // 自动播放时注册监听
        playerView?.registerVolumeObserver(requireActivity() as AppCompatActivity)

        // Playback, preloading and currentVideo are updated only once the lazy fragment is ready.
        // The paging loads further down run either way.
        if (isLazyReady()) {
            // 预加载下一个
            if (position + 2 <= adapter.videoList.size - 1) {
                ExoCacheManager.preload(adapter.videoList[position + 1].url)
                ExoCacheManager.preload(adapter.videoList[position + 2].url)
                Picasso.with(context).load(adapter.videoList[position + 1].thumb).fetch()
                Picasso.with(context).load(adapter.videoList[position + 2].thumb).fetch()
            } else if (position + 1 <= adapter.videoList.size - 1) {
                ExoCacheManager.preload(adapter.videoList[position + 1].url)
                Picasso.with(context).load(adapter.videoList[position + 1].thumb).fetch()
            }

            // Starts playback only when the page actually changed, so repeat calls for the same
            // page don't restart it. The cache entry and the shared player are released before the
            // start click, and the mute state is restored 500ms later.
            if (currentPosition != position) {
                ExoCacheManager.release(adapter.videoList[position].url)
                CustomManager.release("detail_" + viewModel.uuid)

                playerView?.getStartButton()?.performClick()

                handler.postDelayed({
                    playerView?.restoreMuteState()
                }, 500)
            }

            currentPosition = position
            viewModel.currentVideo = adapter.videoList[position]

            VideoRecordUtils.log(adapter.videoList[position].id)
        }

        viewModel.videoList.value?.let {
            // Compares against viewModel.position, which is not updated until the end of this
            // block, so this branch means the user paged downward.
            if (position > viewModel.position) { // 处理下滑
                val lastId = if (location == VideoDetailContainerViewModel.Location.VIDEO_CHOICENESS.value
                        || location == VideoDetailContainerViewModel.Location.VIDEO_HOT.value) {
                    initialVideoId
                } else {
                    it[it.size - 1].id
                }

                // Equality checks fire only when the user lands on that exact index. Example with
                // 20 items: landing on 15 loads more; landing on 19 loads again only for the
                // choiceness location. Jumping past 15 without landing on it loads nothing.
                if (position == it.size - 5) {
                    viewModel.loadVideoList(lastId, location, true) // 滑到倒数第5个时，提前加载
                }

                if (position == it.size - 1) {
                    if (location == VideoDetailContainerViewModel.Location.VIDEO_CHOICENESS.value) {
                        viewModel.loadVideoList(lastId, location, true)
                    }
                }

                (parentFragment as? HomeVideoFragment)?.updateAdvertisement(position)

            } else { // 处理上滑
                // Landing on index 4 while moving up loads the items before the first one,
                // anchored at it[0]'s id.
                if (position == 4) {
                    val lastId = it[0].id
                    viewModel.loadVideoList(lastId, location, false)
                }
            }

            // Written last so that the next call's direction check sees this position.
            viewModel.position = position
            viewModel.onVideoSelected(adapter.videoList[viewModel.position])
        }
    }

    /**
     * After 200ms, a 195dp animation is centred vertically with the title just below it. Example:
     * a height of 1920px at density 3 gives 585px, so topMargin = 960 - 292 = 668 and the title
     * sits at 1253. The overlay hides itself when the animation ends.
     */
    private fun showSlideGuide() {
        handler.postDelayed({
            guideRl.visibility = View.VISIBLE
            guideTitle.text = "上滑查看下一个视频"

            val height = requireContext().resources.displayMetrics.heightPixels

            val params = slideGuideAnimation.layoutParams as RelativeLayout.LayoutParams
            params.height = DisplayUtils.dip2px(195f)
            params.topMargin = height / 2 - DisplayUtils.dip2px(195f) / 2
            slideGuideAnimation.layoutParams = params

            val textParams = guideTitle.layoutParams as RelativeLayout.LayoutParams
            textParams.topMargin = params.topMargin + DisplayUtils.dip2px(195f)
            guideTitle.gravity = Gravity.CENTER
            guideTitle.layoutParams = textParams

            slideGuideAnimation.setAnimation("lottie/slide_guide.json")
            slideGuideAnimation.playAnimation()
            slideGuideAnimation.doOnAnimationEnd { guideRl.visibility = View.GONE }
        }, 200)
    }

    /**
     * Anchors a 68dp animation to the player's game title: its top sits one fifth of its height
     * above the title's Y, and the text sits 30dp above the animation. If the view has no title, Y
     * falls back to 0.
     */
    private fun showClickGuide() {
        handler.postDelayed({
            if (getCurrentPosition() != currentPosition) return@postDelayed

            guideRl.visibility = View.VISIBLE
            guideTitle.text = "点击查看更多视频"

            val marginY = getPlayerView()?.getGameTitleY() ?: 0

            val params = slideGuideAnimation.layoutParams as RelativeLayout.LayoutParams
            params.height = DisplayUtils.dip2px(68f)
            params.topMargin = marginY - DisplayUtils.dip2px(68f) / 5
            slideGuideAnimation.layoutParams = params

            val textParams = guideTitle.layoutParams as RelativeLayout.LayoutParams
            textParams.topMargin = params.topMargin - DisplayUtils.dip2px(30f)
            guideTitle.gravity = Gravity.LEFT
            guideTitle.layoutParams = textParams

            slideGuideAnimation.setAnimation("lottie/click_guide.json")
            slideGuideAnimation.playAnimation()
            slideGuideAnimation.doOnAnimationEnd { guideRl.visibility = View.GONE }
        }, 200)
    }

    /**
     * Centres a 68dp animation vertically and places the title 16dp below it.
     */
    private fun showDoubleClickGuide() {
        handler.postDelayed({
            if (getCurrentPosition() != currentPosition) return@postDelayed

            guideRl.visibility = View.VISIBLE
            guideTitle.text = "双击点个赞"

            val height = requireContext().resources.displayMetrics.heightPixels

            val params = slideGuideAnimation.layoutParams as RelativeLayout.LayoutParams
            params.height = DisplayUtils.dip2px(68f)
            params.topMargin = height / 2 - DisplayUtils.dip2px(68f) / 2
            slideGuideAnimation.layoutParams = params

            val textParams = guideTitle.layoutParams as RelativeLayout.LayoutParams
            textParams.topMargin = params.topMargin + DisplayUtils.dip2px(68f) + DisplayUtils.dip2px(16f)
            guideTitle.gravity = Gravity.CENTER
            guideTitle.layoutParams = textParams

            slideGuideAnimation.setAnimation("lottie/double_click_guide.json")
            slideGuideAnimation.playAnimation()
            slideGuideAnimation.doOnAnimationEnd { guideRl.visibility = View.GONE }
        }, 200)
    }

    /**
     * Returns the page height and the absolute scroll offset, assuming every page has the same
     * height. Example: position 2, height 1920 and top -300 give 3840 + 300 = 4140.
     */
    private fun calculateScrollOffset(): Pair<Int, Int> {
        val position = layoutManager.findFirstVisibleItemPosition()
        val view = layoutManager.findViewByPosition(position)
        val pageHeight = view?.height ?: 0
        val top = view?.top ?: 0
        return pageHeight to (position * pageHeight - top)
    }

    /**
     * When the view model is ready, playback resumes if a player is mid-play, or is started
     * otherwise. If it is not ready, isRefreshing is set again. The home flow re-applies full
     * screen after 100ms, and a fresh browse timer starts after the base resume.
     */
    override fun onFragmentResume() {
        getPlayerView()?.uploadVideo("恢复页面")
        DownloadManager.getInstance(requireContext()).addObserver(downloadWatcher)

        if (viewModel.isReady()) {
            getPlayerView()?.let { playerView ->
                if (playerView.isInPlayingState()) {
                    playerView.onVideoResume(false)
                } else {
                    playerView.getStartButton()?.performClick()
                }
            }
        } else {
            viewModel.isRefreshing = true
        }

        if (isHomeVideo) {
            postRunnableDelayed(Runnable { DisplayUtils.setFullScreen(requireActivity(), false, false) }, 100)
        }

        super.onFragmentResume()
        startBrowseTimer()
    }

    /**
     * When the view model is ready, a playing player is paused and a non-playing one has the
     * shared player released. With no player view at all, the shared player is released
     * regardless. A running guide is cancelled, the cache is cleared, and the browse time is
     * uploaded.
     */
    override fun onFragmentPause() {
        DownloadManager.getInstance(requireContext()).removeObserver(downloadWatcher)

        getPlayerView()?.let { playerView ->
            playerView.uploadVideo("暂停页面")

            if (viewModel.isReady()) {
                if (playerView.isInPlayingState()) {
                    playerView.onVideoPause()
                } else {
                    CustomManager.release("detail_" + viewModel.uuid)
                }
            }
        } ?: CustomManager.release("detail_" + viewModel.uuid)

        if (slideGuideAnimation.isAnimating) {
            slideGuideAnimation.cancelAnimation()
            guideRl.visibility = View.GONE
        }

        super.onFragmentPause()

        ExoCacheManager.clear()
        stopBrowseTimer()
    }

    override fun onDestroyView() {
        getPlayerView()?.uploadVideo("退出页面")
        // The shared player is released now and again 500ms later, after the view is gone. The
        // delayed call reads viewModel, which outlives the view.
        CustomManager.release("detail_" + viewModel.uuid)
        handler.postDelayed({
            CustomManager.release("detail_" + viewModel.uuid)
        }, 500)
        super.onDestroyView()
        ExoCacheManager.clear()
    }

    /**
     * Returns null before the recycler view is bound, when no holder is at the current position,
     * or when the item is not a DetailPlayerView.
     */
    fun getPlayerView(): DetailPlayerView? {
        val position = getCurrentPosition()
        return recyclerview?.findViewHolderForAdapterPosition(position)?.itemView as? DetailPlayerView
    }

    /**
     * Prefers the last fully visible page. Mid-scroll no page is fully visible, so it falls back
     * to the last visible page when sliding down and the first otherwise.
     */
    private fun getCurrentPosition(): Int {
        var position = layoutManager.findLastCompletelyVisibleItemPosition()
        if (position == -1) {
            position = if (layoutManager.isSlideDown) {
                layoutManager.findLastVisibleItemPosition()
            } else {
                layoutManager.findFirstVisibleItemPosition()
            }
        }
        return position
    }

    /**
     * The back icon changes only outside the home flow, where the toolbar navigation is set up.
     */
    private fun showNoConnectionError() {
        if (!isHomeVideo) {
            toolbar.setNavigationIcon(R.drawable.ic_bar_back)
        }
        errorContainer.visibility = View.VISIBLE
        reuse_no_connection.visibility = View.VISIBLE
        reuse_no_connection.setOnClickListener {
            viewModel.loadVideoList(initialVideoId, location, true)
        }
    }

    private fun showNoDataError() {
        if (!isHomeVideo) {
            toolbar.setNavigationIcon(R.drawable.ic_bar_back)
        }
        errorContainer.visibility = View.VISIBLE
        reuse_none_data.visibility = View.VISIBLE
    }

    private fun hideErrorState() {
        if (!isHomeVideo) {
            toolbar.setNavigationIcon(R.drawable.ic_toolbar_back_white)
        }
        errorContainer.visibility = View.GONE
        reuse_no_connection.visibility = View.GONE
    }

    /**
     * Does nothing until a current video has been selected.
     */
    fun showMoreMenu(targetView: View) {
        val video = viewModel.currentVideo
        if (video != null) {
            showMoreMenuPopup(video, targetView)
        }
    }

    /**
     * Shows nothing when the fragment isn't visible. Measuring with UNSPECIFIED gives the content
     * width before showing, and the x offsets use it to shift the popup left of its anchor. With
     * no target, the anchor is the action view of toolbar menu item 1.
     */
    private fun showMoreMenuPopup(videoEntity: VideoEntity, targetView: View?) {
        if (!isVisible) return
        val contentView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_video_detail_more, null)
        val popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.isTouchable = true
        popupWindow.isFocusable = true
        popupWindow.isOutsideTouchable = true
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val offsetX = contentView.measuredWidth

        if (targetView == null) {
            // 默认下拉按钮
            val target = toolbar.menu.getItem(1).actionView
            popupWindow.showAsDropDown(target, -offsetX - 10, 10)
        } else {
            // 点击更多按钮
            popupWindow.showAsDropDown(targetView, -offsetX + 80, 10)
        }

        val tvCollect = contentView.findViewById<TextView>(R.id.collect_tv)
        val collectContainer = contentView.findViewById<View>(R.id.collect_container)
        val complaintContainer = contentView.findViewById<View>(R.id.complaint_container)
        val gameTitle = StringUtils.combineTwoStrings(viewModel.currentVideo?.gameName, viewModel.currentVideo?.id)
        // The label reflects the favourite state when the popup opens. Each action dismisses the
        // popup, so a stale label is never reused.
        tvCollect.text = if (videoEntity.me.isVideoFavorite) "取消收藏" else "收藏"

        collectContainer.setOnClickListener {
            // Logged-out users are sent to the login check, and the popup stays open.
            if (UserManager.getInstance().isLoggedIn) {
                if (videoEntity.me.isVideoFavorite) {
                    MtaHelper.trackEvent("视频详情", "更多-取消收藏", gameTitle)
                    getPlayerView()?.trackVideoFlow("更多-取消收藏")
                    getPlayerView()?.uploadVideo("更多-取消收藏")
                    viewModel.undoCollectCurrentVideo()
                } else {
                    MtaHelper.trackEvent("视频详情", "更多-收藏", gameTitle)
                    getPlayerView()?.trackVideoFlow("更多-收藏")
                    getPlayerView()?.uploadVideo("更多-收藏")
                    viewModel.collectCurrentVideo()
                }

                popupWindow.dismiss()
            } else {
                getPlayerView()?.uploadVideo("更多-收藏-跳转登录")
                CheckLoginUtils.checkLogin(context, "(视频详情)", CheckLoginUtils.OnLoginListener { })
            }
        }

        complaintContainer.setOnClickListener {
            SuggestionActivity.start(requireContext(), SuggestType.normal, "video", "视频投诉（${viewModel.currentVideo?.id}）：")
            popupWindow.dismiss()
        }

        contentView.findViewById<View>(R.id.share_container).setOnClickListener {
            shareVideo()
            popupWindow.dismiss()
            MtaHelper.trackEvent("视频详情", "更多-分享", gameTitle)
            getPlayerView()?.trackVideoFlow("更多-分享")
            getPlayerView()?.uploadVideo("更多-分享")
        }

    }

    /**
     * Builds the share URL from the video id, choosing the form with isPublishEnv(). Does nothing
     * when there is no current video.
     */
    private fun shareVideo() {
        val video = viewModel.currentVideo
        if (video != null) {
            val icon = video.poster
            val desc = "@" + video.user?.name + " 在星河盒子发布了游戏小视频，快点开看看吧"
            val shareUrl = if (isPublishEnv()) {
                "https://m.video-share.example/video/${video.id}"
            } else {
                "https://resource.video-share.example/page/video_play/video/video.html?video=${video.id}"
            }
            ShareUtils.getInstance(context).showShareWindow(activity, view, shareUrl, icon, video.title, desc, ShareUtils.ShareEntrance.video, video.id, object : ShareUtils.ShareCallBack {
                override fun onSuccess(platform: String) {
                    getPlayerView()?.resetShareIcon()
                    // Only these two platforms record the share here. The EBShare handler below
                    // also records it when the entrance is video.
                    if ("短信" == platform || "复制链接" == platform) {
                        viewModel.shareVideo(viewModel.currentVideo)
                    }
                }

                override fun onCancel() {
                    getPlayerView()?.uploadVideo("更多-取消分享")
                }

            })
        }
    }

    /**
     * A result with requestCode 8123 and a comment_count of at least 0 (-1 means absent) updates
     * the entry at viewModel.position and rebinds the visible player. The comment-return log fires
     * only for uuids containing the marker with at most one "+".
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == 8123) {
            val commentCount = data.getIntExtra("comment_count", -1)
            if (commentCount >= 0) {
                val video = adapter.videoList[viewModel.position]
                video.commentCount = commentCount
                getPlayerView()?.bindVideoEntity(video)

                if (viewModel.uuid.contains("(启动弹窗)")) {
                    if (viewModel.uuid.countOccurrences("+") <= 1) {
                        LogUtils.logCommentReturn()
                    }
                }
            }
            getPlayerView()?.uploadVideo("关闭评论弹窗")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(commentSuccess: EBCommentSuccess) {
        getPlayerView()?.uploadVideo("提交评论")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBDownloadStatus) {
        if ("delete" == status.status && ::adapter.isInitialized) {
            adapter.refreshDownloadStatus(status)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: EBPackage) {
        if (!::adapter.isInitialized) return
        val indexes = adapter.findGamePositions(event.packageName)
        for (it in indexes) {
            if (::adapter.isInitialized) {
                adapter.refreshItem(it.position)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(status: EBReuse) {
        val playerView = getPlayerView()
        if ("comment_pause" == status.type) {
            val activityPosition = AppManager.getInstance().getActivityPosition(requireActivity())
            // Playback pauses only when the app is in the background or this activity's position is
            // greater than 1.
            if (!HaloApp.getInstance().isInForeground || activityPosition > 1) {
                playerView?.onVideoPause()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(follow: EBUserFollow?) {
        if (follow != null) {
            updateFollowState(follow.userId, follow.isFollow)
        }
    }

    /**
     * Every loaded video by this user gets the new flag. The current video's visible player is
     * rebound in place, while other rows go through notifyItemChanged.
     */
    private fun updateFollowState(userId: String, follow: Boolean) {
        if (!::adapter.isInitialized) return
        adapter.videoList.forEachIndexed { index, video ->
            if (userId == video.user?.id) {
                video.me.isFollower = follow
                val playerView = recyclerview.findViewHolderForAdapterPosition(index)?.itemView as? DetailPlayerView
                if (viewModel.currentVideo == video) {
                    playerView?.bindVideoEntity(video)
                } else {
                    adapter.notifyItemChanged(index)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(share: EBShare?) {
        postRunnableDelayed(Runnable {
            if (share?.shareEntrance == ShareUtils.ShareEntrance.video && isLazyReady()) {
                viewModel.shareVideo(viewModel.currentVideo)
            }
        }, 200)
    }

    /**
     * The interval fires immediately at tick 0, so the first second counts at once. For example,
     * resuming for 5.2 seconds gives ticks 0 to 5, which is 6000ms.
     */
    private fun startBrowseTimer() {
        browseTimer?.dispose()
        browseDurationMs = 0L
        var time = 0L
        browseTimer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    time += 1000
                    browseDurationMs = time
                }
    }

    /**
     * A zero duration means the timer never ticked, and nothing is uploaded. Otherwise the whole
     * seconds are sent; for example, 6000ms is uploaded as 6.
     */
    private fun stopBrowseTimer() {
        browseTimer?.dispose()
        browseTimer = null

        if (browseDurationMs == 0L) return

        VideoRecordUtils.uploadVideoRecord(browseDurationMs / 1000)
        browseTimer?.dispose()
        browseDurationMs = 0L
    }

    /**
     * Undoes the volume observer that playVideo registers and resets the repeat count and UI.
     * Passing null is allowed and does nothing.
     */
    private fun initPlayer(playerView: DetailPlayerView?) {
        playerView?.repeatPlayCount = 0
        playerView?.unregisterVolumeObserver(requireActivity() as AppCompatActivity)
        playerView?.resetPlayerUi()
    }

    /**
     * Before the adapter exists it returns false, leaving the back press to default handling.
     */
    override fun onBackPressed(): Boolean {
        return if (::adapter.isInitialized) adapter.onBackPressed(getPlayerView()) else false
    }

    override fun getLayoutId() = R.layout.fragment_video_detail_container
}
