/*
 * Runs a portrait video player at the top of a game detail screen on top of the GSY standard
 * player. It adds its own layout, a mute toggle, resume from a saved position, error and replay
 * overlays, and analytics events. Mute state is kept in three places: the view model flag, the
 * GSYVideoManager singleton's isNeedMute, and the persisted "top_video_voice" boolean. mute and
 * unmute write all three, and syncVolumeState copies the stored value back into the other two. A
 * settings observer registered through bindFragment and a 25 ms timer started with playback both
 * drive that sync.
 */
package com.gh.gamecenter.gamedetail.video

import android.content.Context
import android.os.Handler
import android.provider.Settings
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.gh.common.observer.MuteCallback
import com.gh.common.observer.VolumeObserver
import com.gh.common.util.GsonUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SPUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.debounceClick
import com.gh.gamecenter.entity.GameDetailEntity
import com.gh.gamecenter.gamedetail.GameDetailViewModel
import com.google.gson.reflect.TypeToken
import com.fenvifen.utils.Utils
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.squareup.picasso.Picasso
import com.steam.app.R

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import kotlinx.android.synthetic.main.layout_game_detail_video_portrait.view.*

import java.util.concurrent.TimeUnit

class TopVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : StandardGSYVideoPlayer(context, attrs) {

    /**
     * Supplies the title, id and url used by analytics and by the resume lookup. It must be set
     * before playback auto-completes, because setStateAndUi reads its poster with !!.
     */
    var video: GameDetailEntity.Video? = null
    /**
     * Used only as a dimension of the timed completion event.
     */
    var gameName: String = ""
    var viewModel: GameDetailViewModel? = null

    /**
     * Holds the running interval subscription. At most one runs at a time, because
     * startVolumeSyncTimer disposes any previous one before subscribing.
     */
    private var volumeSyncDisposable: Disposable? = null

    /**
     * Kotlin runs this block in textual order, so muteCallback and volumeObserver below are not
     * yet initialized; initView only installs listeners and a posted block, so nothing it runs
     * right away reads them.
     */
    init {
        initView()

    }

    /**
     * Applies an outside mute change with isClicked false, so there is no toast and no analytics
     * event.
     */
    private val muteCallback: MuteCallback = object : MuteCallback {
        override fun onMuteChanged(isMute: Boolean) {
            if (isMute) {
                mute(false)
            } else {
                unmute(false)
            }
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the view. The observer is
     * registered only by bindFragment.
     */
    private val volumeObserver = VolumeObserver(context, Handler(), muteCallback)

    fun getCombinedTitleAndId(): String {
        return StringUtils.combineTwoStrings(video?.title, video?.videoId)
    }

    /**
     * Observes Settings.System with notifyForDescendants true, so changes under that URI reach
     * volumeObserver. A null fragment registers nothing. Each call adds another registration.
     */
    fun bindFragment(fragment: Fragment?) {
        fragment?.context?.applicationContext?.contentResolver?.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver)

        // The callbacks are registered non-recursively (false), so only fragments of this
        // FragmentManager are reported.
        fragment?.fragmentManager?.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // Only the bound fragment's destruction releases the observer. The callback also
                // removes itself so the FragmentManager stops holding it.
                if (f == fragment) {
                    fragment.context?.applicationContext?.contentResolver?.unregisterContentObserver(volumeObserver)
                    fragment.fragmentManager?.unregisterFragmentLifecycleCallbacks(this)
                }
            }
        }, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_game_detail_video_portrait
    }

    /**
     * Starts the sync timer before anything else, so the stored mute state is re-applied while
     * playback comes up. Auto play sends two events and manual play sends one.
     */
    fun startPlayLogic(auto: Boolean) {
        startVolumeSyncTimer()

        if (auto) {
            MtaHelper.trackEvent("游戏详情_顶部视频", "视频播放方式", "自动播放")
            MtaHelper.trackEvent("游戏详情_顶部视频", "顶部视频-自动播放", getCombinedTitleAndId())
        } else {
            MtaHelper.trackEvent("游戏详情_顶部视频", "视频播放方式", "手动播放")
        }
        if (auto) {
            var savedPosition = 0L
            val type = object : TypeToken<Map<String, Long>>() {}.type
            // A missing stored string gives a null result, which falls back to an empty map and
            // leaves savedPosition at 0.
            val result: Map<String, Long> = GsonUtils.getGson().fromJson<Map<String, Long>>(SPUtils.getString("top_video_schedule"), type)
                    ?: mapOf()

            // Map keys are unique, so at most one entry matches. For example, {"a.mp4": 12000}
            // with video.url "a.mp4" seeks to 12000.
            result.forEach {
                if (it.key == video?.url) {
                    savedPosition = it.value
                }
            }
            setSeekOnStart(savedPosition)
        }
        startPlayLogic()
    }

    // Re-applies the saved volume state every 25 ms for the first 400 ticks of playback
    fun startVolumeSyncTimer() {
        if (volumeSyncDisposable != null) {
            volumeSyncDisposable?.dispose()
            volumeSyncDisposable = null
        }

        // Ticks are numbered from 0 with no initial delay. The subscription disposes on tick 400
        // but still syncs that tick, so there are 401 syncs over about 10 s (400 × 25 ms). It
        // observes on the main thread because syncVolumeState changes views.
        volumeSyncDisposable = Observable.interval(0, 25, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it >= 400) {
                        volumeSyncDisposable?.dispose()
                        volumeSyncDisposable = null
                    }
                    syncVolumeState()
                }
    }

    /**
     * Does nothing when no timer is active.
     */
    fun stopVolumeSyncTimer() {
        if (volumeSyncDisposable != null && !volumeSyncDisposable!!.isDisposed) {
            volumeSyncDisposable?.dispose()
            volumeSyncDisposable = null
        }
    }

    private fun initView() {
        // The gesture setup, title bar state and volume button listener run on a later
        // message-loop pass, after construction has finished.
        post {
            val gestureDetector = GestureDetector(context.applicationContext, object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {

                    // A tap that ends a seek, volume or brightness swipe does not toggle the
                    // controls.
                    if (!mChangePosition && !mChangeVolume && !mBrightness) {
                        onClickUiToggle()
                    }
                    return super.onSingleTapConfirmed(e)
                }
            })
            this.gestureDetector = gestureDetector

            if (mIfCurrentIsFullscreen) {
                showTitleBar()
            } else {
                hideTitleBar()
            }

            vvVolume.setOnClickListener {
                toggleVolume()
            }
        }

        // Uses the view id to tell the fullscreen button from the back button for analytics. Both
        // then leave fullscreen through the override below.
        setBackFromFullScreenListener(OnClickListener {
            if (it.id == R.id.fullscreen) {
                MtaHelper.trackEvent("游戏详情_顶部视频", getMtaKeyPrefix() + "-退出全屏", getCombinedTitleAndId())
            } else if (it.id == R.id.back) {
                MtaHelper.trackEvent("游戏详情_顶部视频", getMtaKeyPrefix() + "-点击返回", getCombinedTitleAndId())
            }
            clearFullscreenLayout()
        })

        errorBtn.setOnClickListener {
            // Taps on this button are debounced by its id over 1000 ms. With no network, the error
            // overlay stays up and the start button stays hidden. Otherwise playback retries as a
            // manual play.
            debounceClick(errorBtn.id, 1000) {
                if (!com.shuyu.gsyvideoplayer.utils.NetworkUtils.isAvailable(mContext)) {
                    Utils.toast(context, "网络异常，请检查手机网络状态")
                    setViewShowState(mStartButton, View.INVISIBLE)
                    errorContainer.visibility = View.VISIBLE
                    return@debounceClick
                }
                startPlayLogic(false)
            }
        }
    }

    private fun toggleVolume() {
        // With a null viewModel the check fails, so the tap mutes.
        if (viewModel?.isMute() == true) {
            unmute(true)
        } else {
            mute(true)
        }
    }

    /**
     * Defaults to true, so the player starts muted when nothing is stored. When viewModel is null
     * the isMute check fails, so unmute runs and stores false.
     */
    fun syncVolumeState() {
        val muted = SPUtils.getBoolean("top_video_voice", true)

        viewModel?.setMute(muted)

        if (viewModel?.isMute() == true) {
            mute(false)
        } else {
            unmute(false)
        }
    }

    /**
     * isClicked is true only for user taps, which add a toast and an analytics event.
     */
    private fun mute(isClicked: Boolean) {
        viewModel?.setMute(true)

        vvVolume.setImageResource(R.drawable.ic_game_detail_volume_off)

        GSYVideoManager.instance().isNeedMute = true

        SPUtils.setBoolean("top_video_voice", true)

        if (isClicked) {
            Utils.toast(context, "当前处于静音状态")
            MtaHelper.trackEvent("游戏详情_顶部视频", getMtaKeyPrefix() + "-点击静音", getCombinedTitleAndId())

        }
    }

    /**
     * Unlike mute, a user tap here sends only an analytics event, with no toast.
     */
    private fun unmute(isClicked: Boolean) {
        viewModel?.setMute(false)

        vvVolume.setImageResource(R.drawable.ic_game_detail_volume_on)

        GSYVideoManager.instance().isNeedMute = false
        SPUtils.setBoolean("top_video_voice", false)

        if (isClicked) {
            MtaHelper.trackEvent("游戏详情_顶部视频", getMtaKeyPrefix() + "-解除静音", getCombinedTitleAndId())
        }
    }

    override fun getEnlargeImageRes(): Int {
        return R.drawable.ic_game_detail_enter_full_screen
    }

    override fun getShrinkImageRes(): Int {
        return R.drawable.ic_game_detail_exit_full_screen
    }

    /**
     * The empty body makes a double tap do nothing in this player.
     */
    override fun touchDoubleUp() {

    }

    override fun onSeekComplete() {
        super.onSeekComplete()
        MtaHelper.trackEvent("游戏详情_顶部视频", getMtaKeyPrefix() + "-拖动进度条", getCombinedTitleAndId())
    }

    /**
     * Debounces the check. Each call cancels the pending task, so mCheckoutTask runs once, 300 ms
     * after the last call.
     */
    override fun checkoutState() {
        removeCallbacks(mCheckoutTask)
        postDelayed(mCheckoutTask, 300)
    }

    /**
     * After fullscreen, re-applies the stored mute state to this view's icon and the manager, and
     * hides the back button that was shown in fullscreen.
     */
    override fun clearFullscreenLayout() {
        super.clearFullscreenLayout()
        syncVolumeState()
        hideTitleBar()
    }

    fun loadThumbnail(cover: String) {
        Picasso.with(context).load(cover).fit().into(findViewById<ImageView>(R.id.thumbImage))
    }

    /**
     * Starts playback right away as a manual play instead of showing a dialog. After 100 ms it
     * warns about no network, or else about a non-Wi-Fi connection; neither warning appears when
     * the video is a cached file.
     */
    override fun showWifiDialog() {
        startPlayLogic(false)
        postDelayed({
            if (!NetworkUtils.isAvailable(mContext) && !GSYVideoManager.instance().isCacheFile()) {
                Utils.toast(context, "网络异常，请检查手机网络状态")
            } else if (!com.gh.common.util.NetworkUtils.isWifiConnected(mContext) && !GSYVideoManager.instance().isCacheFile()) {
                Utils.toast(context, "当前为非Wi-Fi环境，请注意流量消耗")
            }
        }, 100)
    }

    override fun onAutoCompletion() {
        val position = getGSYVideoManager().getCurrentPosition()
        // Truncates to whole seconds, e.g. 65432 ms gives 65.
        val positionInSeconds = (position / 1000).toInt()

        MtaHelper.trackTimedEvent("视频播放量_按位置", positionInSeconds, "游戏详情-顶部视频", getCombinedTitleAndId())
        MtaHelper.trackTimedEvent("视频播放量_游戏加位置", positionInSeconds, gameName, "游戏详情-顶部视频")

        // With a partial buffer point and a visible view, it releases the media player and shows
        // the preparing UI. If there is still no network 10 s later, it shows the error UI. super
        // still runs afterwards.
        if (mBufferPoint != 0 && mBufferPoint != 100 && isShown()) {
            val gsyVideoManager = getGSYVideoManager()

            gsyVideoManager.releaseMediaPlayer()
            changeUiToPreparingShow()

            postDelayed({
                if (!NetworkUtils.isAvailable(mContext)) {
                    Utils.toast(context, "网络错误，视频播放失败")
                    changeUiToError()
                }
            }, 10000)
        }
        super.onAutoCompletion()
    }

    override fun isShowNetConfirm(): Boolean {
        // Local file and resource URLs never ask. Others ask only when not on Wi-Fi and
        // mNeedShowWifiTip is set.
        if (mOriginUrl.startsWith("file") || mOriginUrl.startsWith("android.resource")) return false
        return !CommonUtil.isWifiConnected(context) && mNeedShowWifiTip
    }

    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            // The pause icon shows only while playing. Every other state, error included, shows
            // the play icon.
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> {
                    imageView.setImageResource(R.drawable.ic_game_detail_pause)
                }
                CURRENT_STATE_ERROR -> {
                    imageView.setImageResource(R.drawable.ic_game_detail_play)
                }
                else -> {
                    imageView.setImageResource(R.drawable.ic_game_detail_play)
                }
            }
        }
    }

    override fun setStateAndUi(state: Int) {
        // super runs first so the base UI is in place before the replay overlay is shown. The
        // replay listener is set again each time this state is entered.
        super.setStateAndUi(state)
        when (state) {
            CURRENT_STATE_AUTO_COMPLETE -> {
                hideAllWidget()
                replayContainer.visibility = View.VISIBLE
                replay.setOnClickListener {
                    MtaHelper.trackEvent("游戏详情_顶部视频", getMtaKeyPrefix() + "-点击重新播放", getCombinedTitleAndId())
                    startButton.performClick()
                    startVolumeSyncTimer()
                }

                loadThumbnail(video!!.poster)
            }
            else -> {
                replayContainer.visibility = View.GONE
            }
        }
    }

    private fun showTitleBar() {
        mTopContainer.background = ContextCompat.getDrawable(context, R.drawable.video_title_bg)
        back.visibility = View.VISIBLE
    }

    private fun hideTitleBar() {
        mTopContainer.setBackgroundResource(0)
        back.visibility = View.GONE
    }

    /**
     * Outside fullscreen, every intercept pass asks the parent not to intercept, so its scrolling
     * does not take over touches meant for the player.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isIfCurrentIsFullscreen) {
            parent.requestDisallowInterceptTouchEvent(true)
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)

        // Hides the thumbnail once the surface updates. It sets visibility directly because
        // setViewShowState below refuses to hide it.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }
    }

    /**
     * Through this path the thumbnail can only be shown, never hidden.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view == mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        } else {
            super.setViewShowState(view, visibility)
        }
    }

    /**
     * This and the next four UI changes each hide the error overlay after super has applied the
     * base state.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()

        errorContainer.visibility = View.GONE
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()

        errorContainer.visibility = View.GONE
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()

        errorContainer.visibility = View.GONE
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()

        errorContainer.visibility = View.GONE
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()

        errorContainer.visibility = View.GONE
    }

    /**
     * The error paths hide the start button and show the overlay, whose errorBtn handler performs
     * the retry.
     */
    override fun changeUiToError() {
        super.changeUiToError()

        setViewShowState(mStartButton, View.INVISIBLE);

        errorContainer.visibility = View.VISIBLE
    }

    override fun netWorkErrorLogic() {
        super.netWorkErrorLogic()

        Utils.toast(context, "网络错误，视频播放失败")

        setViewShowState(mStartButton, View.INVISIBLE);

        errorContainer.visibility = View.VISIBLE
    }

    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)

        Utils.toast(context, "网络错误，视频播放失败")

        setViewShowState(mStartButton, View.INVISIBLE);

        errorContainer.visibility = View.VISIBLE
    }

    /**
     * Analytics reads the state before super toggles it, so a tap while playing is logged as a
     * pause. Other views go straight to super.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.start) {
            if (getCurrentState() == CURRENT_STATE_PLAYING) {
                MtaHelper.trackEvent("游戏详情_顶部视频", getMtaKeyPrefix() + "-点击暂停", getCombinedTitleAndId())
            } else {
                MtaHelper.trackEvent("游戏详情_顶部视频", getMtaKeyPrefix() + "-点击播放", getCombinedTitleAndId())
            }
            super.onClick(v)
        } else {
            super.onClick(v)
        }
    }

    private fun getMtaKeyPrefix(): String {
        // The fullscreen prefix separates fullscreen events from inline ones in every event key
        // built here.
        return if (mIfCurrentIsFullscreen) "顶部视频（全屏）" else "顶部视频"
    }

    /**
     * Returns the cached field, not the manager's live position that onAutoCompletion reads.
     */
    fun getCurrentPosition(): Long {
        return mCurrentPosition
    }
}
