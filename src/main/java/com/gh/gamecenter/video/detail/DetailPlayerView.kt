/*
 * Drives the video detail page's player: it extends StandardGSYVideoPlayer with social actions,
 * its own tap handling, looped playback and network error recovery. bindVideoEntity fills the
 * overlay from a VideoEntity and wires the like, follow, comment, share and navigation clicks.
 * setViewModel supplies the VideoDetailContainerViewModel that owns vote, follow and share
 * requests, the playback manager key and the logging context. Playback state changes arrive
 * through the changeUiTo* overrides, which keep the thin bottom progress bar and the full bottom
 * container from showing together. A finished video restarts from zero. uploadVideo and
 * trackVideoFlow tag every user action with the current position, state and source.
 */
package com.gh.gamecenter.video.detail

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.gh.common.AppExecutor
import com.gh.common.observer.MuteCallback
import com.gh.common.observer.VolumeObserver
import com.gh.common.runOnIoThread
import com.gh.common.runOnUiThread
import com.gh.common.util.CheckLoginUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.SPUtils
import com.gh.common.util.ShareUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.ToastUtils
import com.gh.common.util.countOccurrences
import com.gh.common.util.dip2px
import com.gh.common.util.doOnAnimationEnd
import com.gh.common.util.doOnEnd
import com.gh.common.util.goneIf
import com.gh.common.util.isPublishEnv
import com.gh.common.view.GameIconView
import com.gh.common.view.LikeView
import com.gh.download.cache.ExoCacheManager
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.R
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.comment.CommentActivity
import com.gh.gamecenter.video.game.GameVideoActivity
import com.fenrovio.assistant.HaloApp
import com.jakewharton.rxbinding2.view.RxView
import com.fenvifen.utils.Utils
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.NetInfoModule
import com.shuyu.gsyvideoplayer.utils.NetworkUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * Expects bindVideoEntity and setViewModel before user interaction, because several paths
 * force-unwrap videoEntity and viewModel.
 */
class DetailPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : StandardGSYVideoPlayer(context, attrs) {

    override fun getEnlargeImageRes(): Int {
        return com.steam.app.R.drawable.ic_game_detail_enter_full_screen
    }

    override fun getLayoutId(): Int {
        return com.steam.app.R.layout.layout_video_detail_surface
    }

    override fun getShrinkImageRes(): Int {
        return com.steam.app.R.drawable.ic_game_detail_exit_full_screen
    }

    /**
     * Passed as the source page to every navigation and login call started from this view.
     */
    private val pageName = "(视频详情)"
    private var gameName: String = ""
    private var combinedTitle: String = ""
    /**
     * Subscription that hides the widgets shortly after playback resumes; disposed before each new
     * one and on detach.
     */
    private var timerDisposable: Disposable? = null
    private  var viewModel: VideoDetailContainerViewModel? = null
    private var videoEntity: VideoEntity? = null
    /**
     * Counts automatic restarts after a network or player error; only one is allowed until the
     * view is detached.
     */
    private var retryCount: Int = 0

    /**
     * Buffer percentage and duration captured in onSeekComplete when the player is released
     * mid-buffer; the retry button resumes from their product.
     */
    private var bufferPointSaved = 0
    private var durationSaved = 0

    /**
     * Exposes the base class's protected callback so callers outside the player can reach it.
     */
    val videoAllCallBack: VideoAllCallBack
        get() = mVideoAllCallBack

    val currentIsFullscreen: Boolean
        get() = mIfCurrentIsFullscreen

    private var likeLottie : LottieAnimationView? = null

    /**
     * When true, entering the playing state shows the bottom controls briefly instead of hiding
     * them at once; set by taps, seeks and pauses, cleared on reset to normal.
     */
    private var showWidgetsOnPlay = false

    /**
     * Number of completed plays of this video; public so the owner can read or reset it.
     */
    var repeatPlayCount = 0

    /**
     * Set by the retry button so the next onSeekComplete, caused by the restart's own seek, is
     * ignored.
     */
    private var seekFlag = false

    /**
     * True while the user drags the seek bar, and until the following seek completes; keeps the
     * full controls visible during buffering.
     */
    private var seekingFlag = false

    /**
     * Cache size of the video URL in MB, measured once when first non-zero and reused by every
     * uploadVideo call.
     */
    private var cacheSizeMb: Double = 0.0

    /**
     * Endless pulse on the share icon after a completed play; non-null only while it runs.
     */
    private var scaleAnimator: AnimatorSet? = null

    // 上次抬起手指的时间，用于判断双击
    private var lastClickTime = 0L

    /**
     * Delayed single-tap handler: onTouch posts message 1 here 300 ms after a finger lift, and a
     * second lift within that window removes it, so only an unanswered tap toggles the UI.
     */
    private val handler: Handler? = Handler(Handler.Callback {
        // 当点击事件触发声音调节或者进度调节之后不执行处理逻辑
        if (!mChangePosition && !mChangeVolume && !mBrightness) {
             onClickUiToggle()
        }
        return@Callback true
    })

    /**
     * Swaps in a detector whose listener handles nothing, so taps are interpreted only by the
     * timing logic in onTouch.
     */
    init {
        gestureDetector = GestureDetector(getContext().applicationContext, object : GestureDetector.SimpleOnGestureListener() {})
    }

    // Volume
    private val muteCallback = object : MuteCallback {
        // Called by VolumeObserver when the system volume changes mute state; applies it to the
        // player and the icon without the manual-toggle logging.
        override fun onMuteChanged(isMute: Boolean) {
            if (isMute) muteVolume() else unmuteVolume()
        }
    }

    private val volumeObserver = VolumeObserver(context, Handler(), muteCallback)


    /**
     * Starts unmuted and routes the volume button through onVolumeToggle; the view model's uuid
     * also selects the playback manager in getGSYVideoManager.
     */
    fun setViewModel(viewModel: VideoDetailContainerViewModel) {
        this.viewModel = viewModel
        unmuteVolume()
        findViewById<ImageView>(R.id.volumeAction).setOnClickListener {
            onVolumeToggle()
        }
    }


    /**
     * Watches all system settings URIs, including descendants, so volume changes reach
     * volumeObserver; onDetachedFromWindow unregisters it.
     */
    fun registerVolumeObserver(activity: AppCompatActivity) {
        activity.contentResolver?.registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver)
    }

    fun unregisterVolumeObserver(activity: AppCompatActivity) {
        activity.contentResolver?.unregisterContentObserver(volumeObserver)
    }

    /**
     * Rebinds the whole overlay for one video; the like button subscription is created once, while
     * every other click listener is replaced, so all of them see the latest entity.
     */
    fun bindVideoEntity(entity: VideoEntity) {
        videoEntity = entity

        // Prefers the linked game's name, then the entity's own game name, and falls back to
        // empty.
        gameName = entity.game?.name ?: entity.gameName ?: ""
        // Used as the label of most analytics events below.
        combinedTitle = StringUtils.combineTwoStrings(entity.title, entity.id)

        // 顶部游戏名称
        findViewById<TextView>(R.id.gameNameTv).text = gameName

        findViewById<TextView>(R.id.usernameTv).text = "@" + entity.user.name

        findViewById<TextView>(R.id.videoTitleTv).text = entity.title

        // Badge icon and name are shown together and hidden together; tapping the name forwards to
        // the icon's click.
        if (entity.user.badge != null) {
            findViewById<SimpleDraweeView>(R.id.sdv_user_badge).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_badge_name).visibility = View.VISIBLE

            ImageUtils.loadImage(findViewById<SimpleDraweeView>(R.id.sdv_user_badge), entity.user.badge.icon)
            findViewById<TextView>(R.id.tv_badge_name).text = entity.user.badge.name
        } else {
            findViewById<SimpleDraweeView>(R.id.sdv_user_badge).visibility = View.GONE
            findViewById<TextView>(R.id.tv_badge_name).visibility = View.GONE
        }
        // Opens the badge dialog; confirming logs two events and then goes to that user's badge
        // wall.
        findViewById<SimpleDraweeView>(R.id.sdv_user_badge).setOnClickListener {
            DialogUtils.showBadgeDialog(context, entity.user.badge, object : DialogUtils.ConfirmListener {
                override fun onConfirm() {
                    MtaHelper.trackEvent("进入徽章墙_用户记录",
                            "视频详情", "${entity.user.name}（${entity.user.id}）")

                    MtaHelper.trackEvent("徽章中心", "进入徽章中心", "视频详情")

                    DirectUtils.directToBadgeWall(context, entity.user.id, entity.user.name, entity.user.icon)
                }
            })
        }
        findViewById<TextView>(R.id.tv_badge_name).setOnClickListener {
            findViewById<SimpleDraweeView>(R.id.sdv_user_badge).performClick()
        }

        // 点赞
        if (entity.me.isVoted) {
            // A voted video shows the liked icon only for a logged-in user, which matches
            // toggleVote treating a logged-out vote as not voted.
            if (UserManager.getInstance().isLoggedIn) {
                findViewById<ImageView>(R.id.likeIv).setImageDrawable(ContextCompat.getDrawable(context, com.steam.app.R.drawable.ic_video_detail_liked))
            } else {
                findViewById<ImageView>(R.id.likeIv).setImageDrawable(ContextCompat.getDrawable(context, com.steam.app.R.drawable.ic_video_detail_like))
            }
        } else {
            findViewById<ImageView>(R.id.likeIv).setImageDrawable(ContextCompat.getDrawable(context, com.steam.app.R.drawable.ic_video_detail_like))
        }

        // 关注
        findViewById<ImageView>(R.id.attentionIv).goneIf(entity.user.id == UserManager.getInstance().userId || entity.me.isFollower)
        findViewById<ImageView>(R.id.attentionIv).setImageDrawable(ContextCompat.getDrawable(context, com.steam.app.R.drawable.ic_video_detail_follow))

        // 点赞
        if (!findViewById<LinearLayout>(R.id.likeAction).hasOnClickListeners()) {
            // RxView.clicks installs the click listener, so hasOnClickListeners is true on later
            // binds and no second subscription is made; throttleFirst drops extra clicks within
            // one second.
            RxView.clicks(findViewById<LinearLayout>(R.id.likeAction))
                    .throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe {
                        toggleVote()
                    }
        }

        // 分享
        findViewById<TextView>(R.id.shareCountTv).text = entity.shareCount.toString()

        // 赞标签
        findViewById<TextView>(R.id.likeCountTv).text = entity.vote.toString()

        // 评论标签
        findViewById<TextView>(R.id.commentCountTv).text = entity.commentCount.toString()

        // 游戏图标
        findViewById<GameIconView>(R.id.gameIconView).displayGameIcon(entity.game?.rawIcon ?: entity.gameIcon, entity.game?.iconSubscript)

        // 用户头像
        ImageUtils.loadImage(findViewById<SimpleDraweeView>(R.id.userIconIv), entity.user.icon)

        // An empty border keeps the view INVISIBLE rather than GONE, so the avatar layout does not
        // shift.
        if (entity.user.border.isNotEmpty()) {
            findViewById<SimpleDraweeView>(R.id.userIconBorderIv).visibility = View.VISIBLE
            ImageUtils.loadImage(findViewById<SimpleDraweeView>(R.id.userIconBorderIv), entity.user.border)
        } else {
            findViewById<SimpleDraweeView>(R.id.userIconBorderIv).visibility = View.INVISIBLE
        }

        // 用户昵称
        findViewById<TextView>(R.id.usernameTv).setOnClickListener {
            trackVideoFlow("点击用户名字", "")
            MtaHelper.trackEvent("视频详情", "点击名字", combinedTitle)
            uploadVideo("点击昵称", "")
            DirectUtils.directToHomeActivity(context, entity.user.id ?: "",
                    2, pageName, "视频详情")
        }

        // 用户头像
        findViewById<SimpleDraweeView>(R.id.userIconIv).setOnClickListener {
            trackVideoFlow("点击用户头像", "")
            MtaHelper.trackEvent("视频详情", "点击用户头像", combinedTitle)
            uploadVideo("点击头像", "")
            DirectUtils.directToHomeActivity(context, entity.user.id ?: "",
                    2, pageName, "视频详情")
        }

        // 游戏名称
        findViewById<LinearLayout>(R.id.gameNameContainer).setOnClickListener {
            // Only an active game opens the game video list; clicks on an inactive game do
            // nothing.
            if (entity.gameActive) {
                trackVideoFlow("点击游戏名字", "")
                MtaHelper.trackEvent("视频详情", "点击游戏名字", combinedTitle)
                uploadVideo("点击游戏名字", "")
                context.startActivity(GameVideoActivity.createIntent(context, entity.gameId, pageName, "视频详情"))
            }
        }

        // 游戏图标
        findViewById<GameIconView>(R.id.gameIconView).setOnClickListener {
            trackVideoFlow("查看游戏", "")
            MtaHelper.trackEvent("视频详情", "查看游戏", combinedTitle)
            uploadVideo("点击游戏图标", "")
            // Without an exposure event on the game the icon click is logged but no navigation
            // happens.
            if (entity.game?.exposureEvent != null) {
                GameDetailActivity.startGameDetailByIdWithExposure(context, entity.gameId,
                        pageName, entity.game?.exposureEvent)
            }
        }

        //评论
        findViewById<LinearLayout>(R.id.commentAction).setOnClickListener {

            trackVideoFlow("评论", "")
            MtaHelper.trackEvent("视频详情", "评论", combinedTitle)
            uploadVideo("打开评论弹窗", "")

            // Only "pass" opens comments; pending or failed videos show a toast, and any other
            // status does nothing. The result comes back to the activity under request code 8123.
            when (entity.status) {
                "pending", "fail" -> Utils.toast(context, "该作品正在审核中，暂时无法评论哦")
                "pass" -> {
                    viewModel?.updateCommentState(false)
                    (context as Activity).startActivityForResult(CommentActivity.createVideoIntent(context, entity.id,
                            entity.commentCount, entity.user.id == UserManager.getInstance().userId, false), 8123)
                }
            }

        }

        // 关注
        findViewById<ImageView>(R.id.attentionIv).setOnClickListener {
            // Already-followed users get no action; the icon is also hidden for them, and for the
            // current user, during bind.
            if (!entity.me.isFollower) {
                if (CheckLoginUtils.isLogin()) {
                    // The network check comes before the request so an offline tap neither sends a
                    // follow nor plays the animation.
                    if (!NetworkUtils.isAvailable(mContext)) {
                        ToastUtils.showToast("网络错误")
                        return@setOnClickListener
                    }

                    // The follow request is sent first; the icon is then swapped for the Lottie
                    // animation, and the analytics fire when it ends.
                    viewModel?.followUser(entity)

                    findViewById<LottieAnimationView>(R.id.attentionLottie).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.attentionIv).visibility = View.GONE

                    findViewById<LottieAnimationView>(R.id.attentionLottie).setAnimation("lottie/follow.json")
                    findViewById<LottieAnimationView>(R.id.attentionLottie).playAnimation()
                    findViewById<LottieAnimationView>(R.id.attentionLottie).doOnAnimationEnd {
                        findViewById<LottieAnimationView>(R.id.attentionLottie).visibility = View.GONE

                        trackVideoFlow("关注用户", "")

                        uploadVideo("关注用户", "")

                        MtaHelper.trackEvent("视频详情", "关注用户", combinedTitle)
                    }
                } else {
                    // Logged-out users are sent to login with an empty callback, so following does
                    // not resume after login.
                    CheckLoginUtils.checkLogin(context, pageName) {}
                    trackVideoFlow("关注用户-请先登录", "")
                    uploadVideo("关注用户-请先登录", "")
                    MtaHelper.trackEvent("视频详情", "关注用户-请先登录", combinedTitle)
                }
            }
        }

        // 分享
        findViewById<LinearLayout>(R.id.shareAction).setOnClickListener {
            trackVideoFlow("分享", "")
            // Reads the current field rather than the captured entity, and stops if it has been
            // cleared.
            val videoEntity = videoEntity ?: return@setOnClickListener

            val imageUrl = videoEntity.poster
            val shareContent = "@${videoEntity.user.name} 在星河盒子发布了游戏小视频，快点开看看吧"
            // The shared link points at the production page only in the publish environment.
            val linkUrl = if (isPublishEnv())
                "https://m.app-mobile.example/video/" + videoEntity.id else "https://resource.app-site.example/page/video_play/video/video.html?video=" + videoEntity.id

            // showShareWindow receives this view as well as the activity, which must be the
            // hosting context.
            ShareUtils.getInstance(context).showShareWindow(context as Activity, this,
                    linkUrl, imageUrl, videoEntity.title, shareContent,
                    ShareUtils.ShareEntrance.video, videoEntity.id, object : ShareUtils.ShareCallBack {
                override fun onSuccess(label: String) {
                    resetShareIcon()
                    // Only these two share labels report the share through the view model; every
                    // success resets the share icon.
                    if ("短信" == label
                            || "复制链接" == label) {
                        viewModel?.shareVideo(this@DetailPlayerView.videoEntity)
                    }
                }

                override fun onCancel() {
                    uploadVideo("更多-取消分享", "")
                }
            })
        }

        // 视频规则
        findViewById<RelativeLayout>(R.id.censoringContainer).setOnClickListener {
            DirectUtils.directToWebView(context, "https://resource.app-site.example/page/video_rule/video_rule.html", pageName)
        }

        // 重新加载按钮
        findViewById<TextView>(R.id.retry).setOnClickListener {
            trackVideoFlow("手动点击重试", "")
            MtaHelper.trackEvent("视频详情", "点击重试", combinedTitle)
            // 没网络情况点击重试
            if (!NetworkUtils.isAvailable(mContext)) {
                // Offline retry keeps the error panel up and hides the start button instead of
                // restarting.
                Utils.toast(context, "网络错误，视频播放失败")
                setViewShowState(mStartButton, View.INVISIBLE)
                findViewById<LinearLayout>(R.id.errorContainer).visibility = View.VISIBLE
                return@setOnClickListener
            }
            // Marks the coming seek as self-caused so onSeekComplete skips its buffer check.
            // Example: saved buffer 40 with duration 60000 ms seeks to 40 * 60000 / 100 = 24000
            // ms.
            seekFlag = true
            setSeekOnStart(bufferPointSaved * durationSaved / 100L)
            startPlayLogic()
        }

        // 自动打开评论
        if (viewModel != null && viewModel!!.showCommentDialog) {
            // Cleared before the click so the automatic comment opening happens only once per
            // request.
            viewModel?.showCommentDialog = false
            findViewById<LinearLayout>(R.id.commentAction).performClick()
        }

        // 游戏关闭状态
        if (!entity.gameActive) {
            // An inactive game hides both the game row and the review notice, and the status
            // switch below is skipped.
            findViewById<RelativeLayout>(R.id.gameContainer).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.censoringContainer).visibility = View.GONE
            return
        }

        // Pending shows the review notice and keeps the game row's space, fail hides both, and
        // pass shows the game row; other statuses leave visibility unchanged.
        when (entity.status) {
            "pending" -> {
                findViewById<RelativeLayout>(R.id.gameContainer).visibility = View.INVISIBLE
                findViewById<RelativeLayout>(R.id.censoringContainer).visibility = View.VISIBLE
            }
            "fail" -> {
                findViewById<RelativeLayout>(R.id.gameContainer).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.censoringContainer).visibility = View.GONE
            }
            "pass" -> {
                findViewById<RelativeLayout>(R.id.gameContainer).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.censoringContainer).visibility = View.GONE
            }
        }
    }

    // 点赞或取消点赞，isDoubleTapVote: 是否双击点赞
    private fun toggleVote(isDoubleTapVote: Boolean = false) {
        // Requires bindVideoEntity to have run; a null entity throws here.
        val videoEntity = this.videoEntity!!

        // Undo path: the count and flag are changed locally and posted to voteUpdate before the
        // request, so observers update at once.
        if (videoEntity.me.isVoted && UserManager.getInstance().isLoggedIn) {
            trackVideoFlow("取消点赞", "")
            MtaHelper.trackEvent("视频详情", "取消点赞", combinedTitle)
            uploadVideo("取消点赞", "")
            // 取消点赞
            this@DetailPlayerView.videoEntity?.let {
                it.vote = it.vote - 1
                it.me.isVoted = false
                viewModel?.voteUpdate?.postValue(it)
            }
            viewModel?.undoVoteVideo(this@DetailPlayerView.videoEntity)
            return
        }

        when {
        // 点赞
            CheckLoginUtils.isLogin() -> {
                MtaHelper.trackEvent("视频详情", if (isDoubleTapVote) "双击点赞" else "点赞", combinedTitle)
                if (isDoubleTapVote) {
                    trackVideoFlow("双击点赞", "")
                    uploadVideo("双击点赞", "")
                }

                trackVideoFlow("点赞", "")
                uploadVideo("点赞", "")

                // A missing status counts as empty and matches no branch, so nothing happens.
                when (this@DetailPlayerView.videoEntity?.status ?: "") {
                    "pending", "fail" -> Utils.toast(context, "该作品正在审核中，暂时无法点赞哦")
                    "pass" -> showFullscreenUiAndVote()
                }
            }
        // 需要登录
            else -> {
                uploadVideo("点赞-跳转登录", "")
                // The login prompt names the game detail page as its source, unlike the other
                // calls in this view.
                CheckLoginUtils.checkLogin(context, "(游戏详情)") {}
            }
        }
    }

    /**
     * Optimistic like: animation, local +1 and voteUpdate happen before voteVideo is requested.
     */
    private fun showFullscreenUiAndVote() {
        playLikeAnimation()
        this@DetailPlayerView.videoEntity?.let {
            it.vote = it.vote + 1
            it.me.isVoted = true
            viewModel?.voteUpdate?.postValue(it)
        }

        viewModel?.voteVideo(this@DetailPlayerView.videoEntity)

        // Logs the startup-dialog like only when the entrance ends with that marker and contains
        // at most one "+", e.g. "a+(启动弹窗)" counts but "a+b+(启动弹窗)" does not.
        if (viewModel != null && viewModel!!.entrance?.endsWith("(启动弹窗)") == true
                && viewModel?.entrance?.let { it.countOccurrences("+") }!! <= 1) {
            LogUtils.uploadStartupDialogLike()
        }
    }

    private fun playLikeAnimation() {
        // Any animation still running is removed first, so only one like Lottie exists at a time.
        removeLikeAnimation()

        likeLottie = LottieAnimationView(context).apply {
            setAnimation("lottie/like.json")
        }

        val location = IntArray(2)
        findViewById<ImageView>(R.id.likeIv).getLocationInWindow(location)

        // Centres a 60 dp square on the like icon using window coordinates. Example: icon at x=300
        // and 48 px wide gives centre 324; at 3x density 60 dp is 180 px, so leftMargin = 324 - 90
        // = 234.
        val iconCenterX =  location[0] + findViewById<ImageView>(R.id.likeIv).width / 2
        val iconCenterY = location[1] + findViewById<ImageView>(R.id.likeIv).height / 2

        val layoutParams = RelativeLayout.LayoutParams(60f.dip2px(), 60f.dip2px()).apply {
            leftMargin = iconCenterX - 60f.dip2px()/2
            topMargin = iconCenterY - 60f.dip2px()/2
        }
        likeLottie?.layoutParams = layoutParams

        // The static icon is hidden while the animation plays over it and comes back when the
        // animation ends or is removed.
        findViewById<ImageView>(R.id.likeIv).visibility = View.INVISIBLE

        findViewById<LikeView>(R.id.likeView).addView(likeLottie)
        likeLottie?.playAnimation()
        // The end callback removes the view but leaves likeLottie set; removeLikeAnimation clears
        // it later.
        likeLottie?.doOnAnimationEnd {
            findViewById<LikeView>(R.id.likeView).removeView(likeLottie)
            findViewById<ImageView>(R.id.likeIv).visibility = View.VISIBLE
        }
    }

    /**
     * Returns the overlay to its idle look: no follow animation, default share icon, no like
     * animation.
     */
    fun resetPlayerUi() {
        hideAttentionAnimation()
        resetShareIcon()
        removeLikeAnimation()
    }

    /**
     * Cancels the follow Lottie before hiding it, so its end callback and analytics do not run.
     */
    fun hideAttentionAnimation() {
        findViewById<LottieAnimationView>(R.id.attentionLottie)?.cancelAnimation()
        findViewById<LottieAnimationView>(R.id.attentionLottie).visibility = View.GONE
    }

    /**
     * Safe to call repeatedly; it only acts while a like animation is tracked.
     */
    fun removeLikeAnimation() {
        if (likeLottie != null) {
            findViewById<ImageView>(R.id.likeIv).visibility = View.VISIBLE
            findViewById<LikeView>(R.id.likeView).removeView(likeLottie)
            likeLottie = null
        }
    }

    /**
     * end() stops the infinite pulse at its final value before the default share icon is restored.
     */
    fun resetShareIcon() {
        scaleAnimator?.end()
        scaleAnimator = null
        findViewById<ImageView>(R.id.shareIconIv).setImageDrawable(ContextCompat.getDrawable(context, com.steam.app.R.drawable.ic_video_detail_share))
    }

    /**
     * Shrinks the share icon for 250 ms, swaps in the alternate share icon, grows it back for 250
     * ms, then pulses 1.0 to 0.9 to 1.0 every 1500 ms forever.
     */
    private fun playWechatAnimation() {
        if (scaleAnimator == null) {
            findViewById<ImageView>(R.id.shareIconIv).animate().scaleX(0f).scaleY(0f).apply {
                duration = 250
                doOnEnd {
                    findViewById<ImageView>(R.id.shareIconIv).setImageDrawable(ContextCompat.getDrawable(context, com.steam.app.R.drawable.ic_video_detail_share_wechat))
                    findViewById<ImageView>(R.id.shareIconIv).animate().scaleX(1f).scaleY(1f).apply {
                        duration = 250
                        doOnEnd {
                            // Both axes repeat infinitely inside one AnimatorSet, so ending the
                            // set stops the pulse.
                            val scaleX = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.shareIconIv), "scaleX", 1f, 0.9f, 1f).also { it.repeatCount = ObjectAnimator.INFINITE }
                            val scaleY = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.shareIconIv), "scaleY", 1f, 0.9f, 1f).also { it.repeatCount = ObjectAnimator.INFINITE }
                            scaleAnimator = AnimatorSet()
                            scaleAnimator?.play(scaleX)?.with(scaleY)
                            scaleAnimator?.duration = 1500
                            scaleAnimator?.start()
                        }
                    }
                    .start()
                }
            }
            .start()
        }
    }

    /**
     * Runs on construction and when the base class rebuilds the layout, for example entering or
     * leaving fullscreen.
     */
    override fun init(context: Context) {
        super.init(context)
        // The thumbnail is forced visible in state -1, in the normal state and in the error state,
        // so no blank surface shows before playback.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.visibility = View.VISIBLE
        }
        // Back button and title background appear only in fullscreen.
        if (mIfCurrentIsFullscreen) {
            showFullscreenUi()
        } else {
            hideFullscreenUi()
        }
    }

    /**
     * Builds the network listener once; changeUiToPreparingShow calls this on every prepare.
     */
    override fun createNetWorkState() {
        if (mNetInfoModule == null) {
            mNetInfoModule = NetInfoModule(mContext.applicationContext, object : NetInfoModule.NetChangeListener {
                override fun changed(netWorkState: String?) {
                    // Any change of connection type sets mNetChanged for the base class.
                    if (mNetSate != netWorkState) {
                        Debuger.printfError("******* change network state ******* $netWorkState")
                        mNetChanged = true
                    }
                    // Auto-retry: once a connection other than "NONE" appears while the error
                    // panel is showing, playback restarts from the last position.
                    if (findViewById<LinearLayout>(R.id.errorContainer).visibility == View.VISIBLE &&
                            "NONE" != netWorkState) {
                        trackVideoFlow("自动重试", "")
                        MtaHelper.trackEvent("视频详情", "自动重试", combinedTitle)

                        setSeekOnStart(currentPositionWhenPlaying.toLong())
                        startPlayLogic()
                    }
                    mNetSate = netWorkState
                }
            })

            // Records the starting connection type so the first callback compares against it.
            mNetSate = mNetInfoModule.currentConnectionType
        }
    }

    override fun showWifiDialog() {
        // The "tranfficvideo" preference defaults to false; non_wifi_tips defaults to true and is
        // set to false once the warning has been shown or accepted.
        val autoPlayOnMobileData = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("tranfficvideo", false)
        val showNonWifiTip = SPUtils.getBoolean("non_wifi_tips", true)
        if (autoPlayOnMobileData) {
            if (showNonWifiTip) {
                // With the preference on, a confirmation dialog appears until accepted once;
                // confirming plays and suppresses later dialogs.
                DialogUtils.showAlertDialog(context, "注意", "您当前使用的移动网络，确定要继续播放视频吗？", "继续播放", "暂时不了",
                        object : DialogUtils.ConfirmListener {
                            override fun onConfirm() {
                                HaloApp.putCache("should_show_video_mobile_warning", false)
                                SPUtils.setBoolean("non_wifi_tips", false)
                                startPlayLogic()
                            }
                        },
                        object : DialogUtils.CancelListener {
                            override fun onCancel() {
                                // Declining closes the activity only outside the video flow.
                                if (viewModel != null && !viewModel!!.isVideoFlow) {
                                    (context as Activity).finish()
                                }
                            }
                        })
            } else {
                startPlayLogic()
            }
        } else {
            // With the preference off, playback starts at once with a one-time toast warning.
            if (showNonWifiTip) {
                Utils.toast(context, "当前为非Wi-Fi环境，请注意流量消耗")
            }
            SPUtils.setBoolean("non_wifi_tips", false)
            startPlayLogic()
        }
    }

    /**
     * Also undoes registerVolumeObserver; the context must be an AppCompatActivity or the cast
     * throws.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resetting here allows one automatic retry again after the view is reattached.
        retryCount = 0
        unregisterVolumeObserver(getContext() as AppCompatActivity)
        timerDisposable?.dispose()
        timerDisposable = null
    }

    /**
     * Loads the thumbnail into the view with id thumbImage using Picasso.
     */
    fun loadThumbnail(url: String) {
        Picasso.with(context).load(url).into(findViewById(com.steam.app.R.id.thumbImage) as ImageView?)
    }

    /**
     * The thumbnail is faded out over 100 ms once frames reach the surface; alpha is restored to 1
     * afterwards so the next time it is shown it is opaque.
     */
    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            var animation = mThumbImageViewLayout.animate().alpha(0f).setDuration(100)
            animation.doOnEnd {
                mThumbImageViewLayout.visibility = View.INVISIBLE
                animation = null
                mThumbImageViewLayout.alpha = 1f
            }
            animation.start()
        }
    }

    /**
     * The base class cannot hide the thumbnail through this method; only onSurfaceUpdated hides it
     * after the first frame.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view === mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    /**
     * After preparing, only the thin bottom progress bar stays visible.
     */
    override fun startAfterPrepared() {
        super.startAfterPrepared()
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.VISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
    }

    /**
     * Hiding widgets swaps the full bottom controls for the thin progress bar instead of removing
     * both.
     */
    override fun hideAllWidget() {
        super.hideAllWidget()

        setViewShowState(mBottomProgressBar, View.VISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
    }

    /**
     * A reset also drops any pending request to show controls on play, and hides the error panel.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        showWidgetsOnPlay = false
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.VISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.GONE
    }

    /**
     * The loading spinner is held back: it appears only if still preparing after 2 s, and the
     * error UI follows 10 s later only if still preparing and offline.
     */
    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        setViewShowState(mLoadingProgressBar, View.GONE)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setViewShowState(mBottomProgressBar, View.VISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.GONE

        // The network listener is made, and registered, at each prepare so the auto-retry in
        // createNetWorkState can fire.
        createNetWorkState()
        listenerNetWorkState()

        // 两秒后仍在准备中则显示加载进度
        AppExecutor.uiExecutor.postDelayed(Runnable {
            if (mCurrentState == CURRENT_STATE_PREPAREING) {
                setViewShowState(mLoadingProgressBar, View.VISIBLE)
                // 再过10秒仍未开始播放且没有网络则显示错误
                AppExecutor.uiExecutor.postDelayed(Runnable {
                    if (mCurrentState == CURRENT_STATE_PREPAREING && !NetworkUtils.isAvailable(mContext)) {
                        changeUiToError()
                    }
                }, 10000L)
            }
        }, 2000L)
    }

    /**
     * Either hides the controls at once or, when showWidgetsOnPlay is set, shows them and starts
     * the hide timer.
     */
    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        setViewShowState(mStartButton, View.INVISIBLE)

        if (!showWidgetsOnPlay) {
            setViewShowState(mBottomContainer, View.GONE)
            setViewShowState(mBottomProgressBar, View.VISIBLE)
            hideAllWidget()
        } else {
            setViewShowState(mBottomContainer, View.VISIBLE)
            setViewShowState(mBottomProgressBar, View.GONE)
            // Any earlier timer is disposed first so two timers never race to hide the widgets.
            if (timerDisposable != null && !timerDisposable!!.isDisposed) {
                timerDisposable?.dispose()
                timerDisposable = null
            }
            // Ticks every millisecond; the 1500th tick, about 1.5 s, hides the widgets and the
            // like animation, but only if the state is then 2, otherwise it keeps ticking.
            timerDisposable = Observable.interval(0, 1, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        if (it >= 1500) {
                            if (currentState == 2) {
                                timerDisposable?.dispose()
                                timerDisposable = null
                                hideAllWidget()

                                removeLikeAnimation()
                            }
                        }
                    }
        }
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.GONE
    }

    /**
     * Pausing shows the full bottom controls and sets showWidgetsOnPlay, so resuming shows them
     * briefly before the timer hides them.
     */
    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mBottomContainer, View.VISIBLE)
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.GONE

        removeLikeAnimation()
        showWidgetsOnPlay = true
    }

    /**
     * While seekingFlag is set the full controls stay visible during buffering, so the user can
     * still see the seek bar.
     */
    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        if (seekingFlag) {
            setViewShowState(mBottomProgressBar, View.GONE)
            setViewShowState(mBottomContainer, View.VISIBLE)
        } else {
            setViewShowState(mBottomProgressBar, View.VISIBLE)
            setViewShowState(mBottomContainer, View.GONE)
        }
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        setViewShowState(mBottomProgressBar, View.VISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.GONE
    }

    /**
     * The error panel replaces the start button; its retry button is wired in bindVideoEntity.
     */
    override fun changeUiToError() {
        super.changeUiToError()
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomContainer, View.GONE)
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.VISIBLE
    }

    override fun changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear()
        setViewShowState(mBottomContainer, View.GONE)
    }

    override fun changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear()
        setViewShowState(mLoadingProgressBar, View.GONE)
        setViewShowState(mBottomContainer, View.GONE)
    }

    override fun changeUiToClear() {
        super.changeUiToClear()
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mBottomContainer, View.GONE)
    }

    override fun changeUiToCompleteClear() {
        super.changeUiToCompleteClear()
        setViewShowState(mBottomContainer, View.GONE)
    }


    /**
     * On leaving fullscreen the entity's mute flag is reapplied and the fullscreen chrome is
     * hidden.
     */
    override fun clearFullscreenLayout() {
        super.clearFullscreenLayout()
        restoreMuteState()
        hideFullscreenUi()
    }

    /**
     * A single tap toggles play and pause through the start button, with the controls shown on the
     * next play.
     */
    override fun onClickUiToggle() {
        showWidgetsOnPlay = true
        mStartButton.performClick()
    }

    /**
     * All events still reach the base class; only finger lifts are timed here for tap detection.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {

        if (event.action == MotionEvent.ACTION_UP) {
            // Each lift cancels the pending single-tap message, so a second tap within 300 ms
            // cancels the first tap's toggle.
            handler?.removeCallbacksAndMessages(null)
            val currentTime = System.currentTimeMillis()
            // Example: lifts at 0 ms and 250 ms give a double tap; lifts at 0 ms and 400 ms give
            // two single taps.
            if (currentTime - lastClickTime < 300) {
                // 处理双击逻辑
                handleDoubleTap(event)
            } else {
                handler?.sendEmptyMessageDelayed(1, 300)
            }
            // Updated after a double tap as well, so a third lift within 300 ms counts as another
            // double tap.
            lastClickTime = currentTime
        }

        return super.onTouch(v, event)
    }

    /**
     * 处理双击点赞
     */
    private fun handleDoubleTap(event: MotionEvent) {
        // Logged-in users always see the like burst at the touch point, but a vote is sent only if
        // not yet voted and online, so double taps never undo a like.
        if (UserManager.getInstance().isLoggedIn) {
            val entity = videoEntity
            entity?.let {
                findViewById<LikeView>(R.id.likeView).runLikeAnimation(event)

                if (!it.me.isVoted && NetworkUtils.isAvailable(mContext)) {
                    toggleVote(true)
                }
            }
        } else {
            ToastUtils.showToast("双击点赞，请先登录")
            trackVideoFlow("双击点赞-请先登录", "")
            uploadVideo("双击点赞-请先登录", "")
            MtaHelper.trackEvent("视频详情", "双击点赞-请先登录", combinedTitle)
        }
    }

    /**
     * Dragging marks the controls for display and sets seekingFlag until the seek completes.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        super.onStartTrackingTouch(seekBar)
        showWidgetsOnPlay = true
        // The fullscreen branch force-unwraps videoEntity, so dragging before bind throws there.
        seekingFlag = true
        if (mIfCurrentIsFullscreen) {
            trackVideoFlow("全屏播放-拖动进度条", "")
            MtaHelper.trackEvent("视频详情", "全屏播放-拖动进度条", "${videoEntity!!.title}（${videoEntity!!.id}）")
        }
        uploadVideo("开始拖动", "")
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        super.onStopTrackingTouch(seekBar)

        // A drag back to position 0 is logged with the current state: playing-like states and
        // pause get separate labels.
        if (currentPositionWhenPlaying == 0) {
            when (mCurrentState) {
                CURRENT_STATE_PREPAREING, CURRENT_STATE_PLAYING, CURRENT_STATE_PLAYING_BUFFERING_START -> {
                    uploadVideo("开始播放-拖回0秒", "")
                }
                CURRENT_STATE_PAUSE -> {
                    uploadVideo("暂停-拖回0秒", "")
                }
            }
        }

        // The end of a drag is logged with the new position in whole seconds.
        uploadVideo("结束拖动", (currentPositionWhenPlaying / 1000).toString())

        // Dropping the thumb while paused resumes playback.
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false)
        }
    }

    override fun resetProgressAndTime() {
        super.resetProgressAndTime()
    }

    /**
     * Pauses, shows the error panel and, once per attachment, restarts from the current position.
     */
    override fun netWorkErrorLogic() {
        getGSYVideoManager().pause()
        Utils.toast(context, "网络错误，视频播放失败")
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mLoadingProgressBar, View.GONE)
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.VISIBLE

        // 网络异常时重试一次
        if (retryCount < 1) {
            // retryCount is raised after the restart; only detaching the view resets it.
            setSeekOnStart(currentPositionWhenPlaying.toLong())
            startPlayLogic()
            retryCount++
        }
    }

    /**
     * Shares the retryCount budget with netWorkErrorLogic, so one automatic retry covers both
     * error paths.
     */
    override fun onError(what: Int, extra: Int) {
        super.onError(what, extra)
        Utils.toast(context, "网络错误，视频播放失败")
        setViewShowState(mStartButton, View.INVISIBLE)
        findViewById<LinearLayout>(R.id.errorContainer).visibility = View.VISIBLE
        // 网络异常时重试一次
        if (retryCount < 1) {
            setSeekOnStart(currentPositionWhenPlaying.toLong())
            startPlayLogic()
            retryCount++
        }
    }

    /**
     * The video loops: each completion is logged, restarts from 0 and starts the share icon pulse.
     */
    override fun onAutoCompletion() {
        super.onAutoCompletion()
        uploadVideo("播放完毕", "")
        // Logs the count before incrementing, so the third completion reports "2次".
        if (repeatPlayCount > 0) {
            uploadVideo("重复播放完毕", "${repeatPlayCount}次")
        }
        repeatPlayCount++

        setSeekOnStart(0L)
        // The restart's seek to 0 also reaches onSeekComplete, which may count it as a completion.
        startPlayLogic()
        playWechatAnimation()
    }

    override fun onCompletion() {
        // Position is read in seconds before the base class handles completion, and logged by
        // location and by game.
        val currentPositionInSeconds = (getGSYVideoManager().currentPosition / 1000).toInt()
        MtaHelper.trackTimedEvent("视频播放量_按位置", currentPositionInSeconds, viewModel?.location ?: "", combinedTitle)
        MtaHelper.trackTimedEvent("视频播放量_游戏加位置", currentPositionInSeconds, gameName, viewModel?.location ?: "")
        super.onCompletion()
    }

    /**
     * Distinguishes a seek that landed inside a partly buffered stream from one caused by the loop
     * restart.
     */
    override fun onSeekComplete() {
        super.onSeekComplete()
        // The restart from the retry button resets the flag and skips the checks below.
        if (seekFlag) {
            seekFlag = false
            return
        }
        try {
            // 通过反射读取播放管理器的缓冲进度
            val bufferPointField = getGSYVideoManager().javaClass.superclass.getDeclaredField("bufferPoint")
            // bufferPoint is a private field declared in the manager's superclass, so reflection
            // is used; any failure is caught and only printed.
            bufferPointField.isAccessible = true
            val bufferPoint = bufferPointField.get(getGSYVideoManager()) as Int
            // When both buffer values are strictly between 0 and 100, the position is saved and
            // the player released; the retry button resumes from it.
            if (mBufferPoint != 0 && mBufferPoint != 100 && bufferPoint != 0 && bufferPoint != 100) {
                bufferPointSaved = mBufferPoint
                durationSaved = duration
                getGSYVideoManager().releaseMediaPlayer()
                changeUiToPreparingShow()
                // Ten seconds later the error UI appears if there is still no network.
                postDelayed( {
                    if (!NetworkUtils.isAvailable(mContext)) {
                        Utils.toast(context, "网络错误，视频播放失败")
                        changeUiToError()
                    }
                }, 10000L)
            } else {
                // 拖动时不处理
                if (!seekingFlag) {
                    // Seeks with the buffer at 0 or 100, not caused by a drag, are logged as
                    // completions; seekingFlag is cleared either way.
                    uploadVideo("播放完毕", "")
                    if (repeatPlayCount > 0) {
                        uploadVideo("重复播放完毕", "${repeatPlayCount}次")
                    }
                    repeatPlayCount++
                }
                seekingFlag = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Managers are keyed per view model, so separate detail pages never share a player; the
     * application context is given on every call.
     */
    override fun getGSYVideoManager(): GSYVideoViewBridge {
        val manager = CustomManager.getManager(getKey())
        manager.initContext(context.applicationContext)
        return CustomManager.getManager(getKey())
    }

    /**
     * Without a view model the key becomes "detail_null".
     */
    private fun getKey(): String {
        return "detail_" + viewModel?.uuid
    }


    /**
     * Shows the pause icon only while playing, the play icon in every other state.
     */
    override fun updateStartImage() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            (startButton as ImageView).setImageDrawable(ContextCompat.getDrawable(context, com.steam.app.R.drawable.ic_game_detail_pause))
        } else {
            (startButton as ImageView).setImageDrawable(ContextCompat.getDrawable(context, com.steam.app.R.drawable.ic_video_detail_play))
        }
    }

    /**
     * Logs the action implied by the state before super.onClick changes it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            com.steam.app.R.id.start -> {
                // Any state other than 2 is logged as play/continue, state 2 as pause; the title
                // label force-unwraps videoEntity.
                if (currentState != 2) {
                    trackVideoFlow("播放", "")
                    trackVideoFlow(if (!mIfCurrentIsFullscreen) "继续播放" else "全屏播放-继续播放", "")
                    MtaHelper.trackEvent("视频详情", "播放", combinedTitle)

                    MtaHelper.trackEvent("视频详情",
                            if (!mIfCurrentIsFullscreen) "继续播放" else "全屏播放-继续播放",
                            "${videoEntity!!.title}（${videoEntity!!.id}）")

                    uploadVideo("继续", "")
                } else {
                    trackVideoFlow("暂停", "")
                    trackVideoFlow(if (!mIfCurrentIsFullscreen) "点击暂停" else "全屏播放-点击暂停", "")
                    MtaHelper.trackEvent("视频详情", "暂停", combinedTitle)
                    MtaHelper.trackEvent("视频详情",
                            if (!mIfCurrentIsFullscreen) "点击暂停" else "全屏播放-点击暂停",
                            "${videoEntity!!.title}（${videoEntity!!.id}）")
                    uploadVideo("暂停", "")
                }
                super.onClick(v)
            }
            // Tapping the thumbnail acts as tapping the start button, including its logging.
            com.steam.app.R.id.thumb -> mStartButton.performClick()
            else -> {
                super.onClick(v)
            }
        }
    }

    /**
     * Hides or shows the info container and the side action column together.
     */
    fun setActionsGone(gone: Boolean) {
        findViewById<ConstraintLayout>(R.id.containerRl).goneIf(gone)
        findViewById<LinearLayout>(R.id.actionLayout).goneIf(gone)
    }

    /**
     * Resource 0 clears the top container background.
     */
    private fun hideFullscreenUi() {
        mTopContainer.setBackgroundResource(0)
        findViewById<ImageView>(R.id.back).visibility = View.GONE
    }

    private fun showFullscreenUi() {
        mTopContainer.background = ContextCompat.getDrawable(context, com.steam.app.R.drawable.video_title_bg)
        findViewById<ImageView>(R.id.back).visibility = View.VISIBLE
    }

    /**
     * The mute state lives on the entity, so it follows the video rather than the view.
     */
    private fun onVolumeToggle() {
        if (videoEntity?.videoIsMuted == true) {
            unmuteVolume(true)
        } else {
            muteVolume(true)
        }
    }

    /**
     * Reapplies the entity's mute flag without logging; a null entity counts as unmuted.
     */
    fun restoreMuteState() {
        if (videoEntity?.videoIsMuted == true) {
            muteVolume()
        } else {
            unmuteVolume()
        }
    }

    /**
     * Sets the entity flag, icon and manager mute together; only manual toggles show the toast and
     * log.
     */
    private fun muteVolume(isManually: Boolean = false) {
        videoEntity?.videoIsMuted = true
        findViewById<ImageView>(R.id.volumeAction).setImageResource(com.steam.app.R.drawable.ic_game_detail_volume_off)
        (getGSYVideoManager() as CustomManager).setNeedMute(true)

        if (isManually) {
            ToastUtils.showToast("当前处于静音状态")
            trackVideoFlow(if (!mIfCurrentIsFullscreen) "点击静音" else "全屏播放-点击静音", "")
            MtaHelper.trackEvent("视频详情", if (!mIfCurrentIsFullscreen) "点击静音" else "全屏播放-点击静音", "${videoEntity!!.title}（${videoEntity!!.id}）")
            uploadVideo("静音", "")
        }
    }

    /**
     * Counterpart of muteVolume; manual unmuting logs but shows no toast.
     */
    private fun unmuteVolume(isManually: Boolean = false) {
        videoEntity?.videoIsMuted = false
        findViewById<ImageView>(R.id.volumeAction).setImageResource(com.steam.app.R.drawable.ic_game_detail_volume_on)
        (getGSYVideoManager() as CustomManager).setNeedMute(false)

        if (isManually) {
            trackVideoFlow(if (!mIfCurrentIsFullscreen) "解除静音" else "全屏播放-解除静音", "")
            MtaHelper.trackEvent("视频详情", if (!mIfCurrentIsFullscreen) "解除静音" else "全屏播放-解除静音", "${videoEntity!!.title}（${videoEntity!!.id}）")
            uploadVideo("解除静音", "")
        }
    }

    /**
     * Maps states to the log value: preparing, playing and buffering become "play", pause becomes
     * "pause", everything else empty.
     */
    private fun getPlayStateText(): String {
        when (mCurrentState) {
            CURRENT_STATE_PREPAREING, CURRENT_STATE_PLAYING, CURRENT_STATE_PLAYING_BUFFERING_START -> {
                return "play"
            }
            CURRENT_STATE_PAUSE -> {
                return "pause"
            }
        }
        return ""
    }

    /**
     * Runs on the IO thread and uploads on the UI thread; nothing is sent while the position or
     * duration is under one second.
     */
    fun uploadVideo(action: String, extra: String = "") {
        runOnIoThread {
            // Both values are whole seconds, e.g. 800 ms gives 0 and the upload is skipped.
            var seek = currentPositionWhenPlaying / 1000
            var duration = getDuration() / 1000

            if (!(seek == 0 || duration == 0)) {
                // Measured in bytes and converted to MB once, e.g. 5,242,880 bytes gives 5.0; a
                // zero result is measured again next time.
                if (cacheSizeMb == 0.toDouble()) {
                    cacheSizeMb = ExoCacheManager.getCacheSize(videoEntity!!.url) / 1024.0 / 1024.0
                }
                runOnUiThread {
                    LogUtils.uploadVideoStreaming(action, extra, viewModel!!.location,
                            viewModel!!.path, videoEntity!!.id, viewModel!!.uuid,
                            cacheSizeMb, duration, seek, getPlayStateText())
                }
            }
        }
    }

    /**
     * Only video-flow pages log here, under the newest category for that location and recommended
     * otherwise; an empty value falls back to combinedTitle.
     */
    fun trackVideoFlow(key: String, value: String = "") {
        viewModel?.let { vm ->
            if (vm.isVideoFlow) {
                MtaHelper.trackEvent(if (vm.location == VideoDetailContainerViewModel.Location.VIDEO_NEWEST.value) "视频流_最新" else "视频流_推荐", key, value.ifEmpty { combinedTitle })
            }
        }
    }

    //游戏标签的Y坐标
    fun getGameTitleY(): Int {
        // Window Y of the game name row, for callers that place content relative to it.
        val location = IntArray(2)
        findViewById<LinearLayout>(R.id.gameNameContainer).getLocationInWindow(location)
        return location[1]
    }

    /**
     * Expose the base class's stored position so the owner can save and restore it.
     */
    fun getCurrentPosition(): Long {
        return mCurrentPosition
    }

    fun setCurrentPosition(currentPosition: Long) {
        this.mCurrentPosition = currentPosition
    }

}
