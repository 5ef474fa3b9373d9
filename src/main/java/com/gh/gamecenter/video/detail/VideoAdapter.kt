/*
 * Feeds a vertical list of videos into full-screen DetailPlayerView pages, keeping each page's
 * player, fullscreen handling and game download button in step with the shared
 * VideoDetailContainerViewModel. onBindViewHolder sets up the GSY player for one VideoEntity and
 * wires the fullscreen button. For the page at the view model's current position, it can also
 * prefetch the following videos and start playback. setDownloadButton and updateGameButton derive
 * the button's text, colours and background from reservation, APK, link and off-shelf state, and
 * the refresh methods rerun that logic on holders that are on screen when download or install
 * events arrive. videoList is the one source for positions used by binding, refreshing and
 * exposure lookups, so it must be filled before items are bound or refreshed.
 */
package com.gh.gamecenter.video.detail

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gh.base.BaseActivity
import com.gh.common.constant.Config
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.IExposable
import com.gh.common.repository.ReservationRepository
import com.gh.common.simulator.SimulatorGameManager
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.GameUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.PackageUtils
import com.gh.common.util.goneIf
import com.gh.common.videolog.VideoRecordUtils
import com.gh.download.DownloadManager
import com.gh.download.cache.ExoCacheManager
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.PluginLocation
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.game.GameAndPosition
import com.gh.gamecenter.manager.PackagesManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DownloadEntity
import com.fenvifen.download.DownloadStatus
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.squareup.picasso.Picasso
import com.steam.app.R

/**
 * mContext must be an Activity, and an AppCompatActivity wherever volume observers are registered,
 * because binding and the fullscreen path cast it. mRecyclerView is used only to look up holders
 * that are already bound when buttons are refreshed.
 */
class VideoAdapter constructor(val mContext: Context,
                               private val mRecyclerView: RecyclerView,
                               val refreshLayout: SwipeRefreshLayout,
                               val mViewModel: VideoDetailContainerViewModel) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(), IExposable {

    /**
     * Backs every adapter position: the item count, binding, refreshing and exposure lookups all
     * index into it, so a position outside it throws.
     */
    var videoList: ArrayList<VideoEntity> = arrayListOf()
    /**
     * When true, binding the view model's current position prefetches the next items and starts
     * playback on its own; when false, that page is bound but not started.
     */
    var preload = false

    /**
     * Every item uses the same view type: a new DetailPlayerView that fills the parent, so each
     * page takes a whole screen.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
        )

        val detailPlayerView = DetailPlayerView(mContext)
        detailPlayerView.layoutParams = layoutParams

        // An anonymous holder is enough because all per-item state lives on the DetailPlayerView
        // itself.
        return object : RecyclerView.ViewHolder(detailPlayerView) {}
    }

    override fun getItemCount(): Int {
        return videoList.size
    }

    /**
     * A recycled view must have its progress reset and its player options rebuilt, otherwise the
     * previous video's time and URL would carry over.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val detailPlayerView = holder.itemView as DetailPlayerView
        detailPlayerView.resetProgressAndTime()

        // The placeholder is visible only in video-flow mode.
        detailPlayerView.findViewById<View?>(R.id.placeholderView)
                ?.goneIf(!mViewModel.isVideoFlow)

        // 外部辅助的旋转，帮助全屏
        val orientationUtils = OrientationUtils(mContext as Activity, detailPlayerView)
        // Automatic rotation is off, so orientation changes only through resolveByClick in the
        // fullscreen click handler and backToProtVideo in the exit callback.
        orientationUtils.isEnable = false

        detailPlayerView.setViewModel(mViewModel)

        // Touch gestures, automatic rotation and looping are off, the stream is cached while
        // playing, and the player is released when audio focus is lost.
        GSYVideoOptionBuilder()
                .setIsTouchWiget(false)
                .setUrl(videoList[position].url)
                .setRotateViewAuto(false)
                .setCacheWithPlay(true)
                .setRotateWithSystem(false)
                .setReleaseWhenLossAudio(true)
                .setLooping(false)
                .setShowFullAnimation(false)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    // Handles the exit from fullscreen, which onBackPressed can also trigger: it
                    // restores portrait, shows the action views again and records the exit with
                    // three trackers. The captured position indexes videoList when the callback
                    // runs, so the list must still hold that index.
                    override fun a(url: String?, vararg objects: Any?) {
                        orientationUtils.backToProtVideo()
                        detailPlayerView.setActionsGone(false)
                        detailPlayerView.trackVideoFlow("全屏播放-退出全屏")
                        MtaHelper.trackEvent("视频详情",
                                "全屏播放-退出全屏", "${videoList[position].title}（${videoList[position].id}）")
                        detailPlayerView.uploadVideo("全屏播放-退出全屏")
                    }
                })
                .build(detailPlayerView)

        // Entity, thumbnail and mute state are applied after build, so they act on the player that
        // was just configured.
        detailPlayerView.bindVideoEntity(videoList[position])
        detailPlayerView.loadThumbnail(videoList[position].thumb)
        detailPlayerView.restoreMuteState()

        // Taps are ignored while pull-to-refresh is running.
        detailPlayerView.fullscreenButton.setOnClickListener {
            if (refreshLayout.isRefreshing) {
                return@setOnClickListener
            }

            // 直接横屏
            if (orientationUtils.isLand == 0) {
                // Tracking happens only when orientationUtils reports isLand as 0, which is
                // checked before resolveByClick changes the orientation.
                detailPlayerView.trackVideoFlow("进入全屏")
                MtaHelper.trackEvent("视频详情",
                        "进入全屏", "${videoList[position].title}（${videoList[position].id}）")
                detailPlayerView.uploadVideo("全屏")
            }

            // The inline view's actions are hidden before the fullscreen copy is created.
            detailPlayerView.setActionsGone(true)
            orientationUtils.resolveByClick()
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            (detailPlayerView.startWindowFullscreen(mContext, true, true) as? DetailPlayerView)?.let {
                // startWindowFullscreen returns a separate player view, so it needs its own volume
                // observer, view model, entity and mute state; none of these are copied from the
                // inline view here.
                it.registerVolumeObserver(mContext as AppCompatActivity)
                it.setViewModel(mViewModel)
                it.setActionsGone(true)
                it.bindVideoEntity(videoList[position])
                it.restoreMuteState()
                // If the copy starts out paused, it is moved to the inline view's playback
                // position and resumed, so playback continues instead of restarting.
                if (it.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                    it.setCurrentPosition(detailPlayerView.getCurrentPosition())
                    it.onVideoResume()
                }
            }
        }

        // The mobile-data warning flag is read from the app cache, and a null result falls back to
        // false.
        detailPlayerView.setNeedShowWifiTip(HaloApp.getOrRemoveCache("should_show_video_mobile_warning", false) as Boolean? ?: false)

        // Only the current page is prefetched for and started. Example: with 5 videos and position
        // 3, 3+2=5 exceeds the last index 4, so only item 4's stream and thumbnail are prefetched.
        // At position 4 neither branch matches and nothing is prefetched.
        if ((position == mViewModel.position) && preload) {
            if (position + 2 <= videoList.size - 1) {
                ExoCacheManager.preload(videoList[position + 1].url)
                ExoCacheManager.preload(videoList[position + 2].url)
                Picasso.with(mContext).load(videoList[position + 1].thumb).fetch()
                Picasso.with(mContext).load(videoList[position + 2].thumb).fetch()
            } else if (position + 1 <= videoList.size - 1) {
                ExoCacheManager.preload(videoList[position + 1].url)
                Picasso.with(mContext).load(videoList[position + 1].thumb).fetch()
            }

            // Registers the volume observer, then simulates a tap on the start button, then
            // records the video in history and logs its id.
            detailPlayerView.registerVolumeObserver(mContext as AppCompatActivity)
            detailPlayerView.startButton.performClick()
            mViewModel.addHistoryRecord(videoList[position])
            VideoRecordUtils.log(videoList[position].id)
        }

        // This start log does not depend on preload, so every bind of the current position logs
        // again.
        if (position == mViewModel.position) {
            LogUtils.uploadVideoStreaming("开始播放-入口进入", "", mViewModel.entrance, mViewModel.path, videoList[position].id, mViewModel.uuid, 0.0, 0, 0, "play")
        }
        setDownloadButton(detailPlayerView, position)
    }

    /**
     * Returns without changes when the video has no game, when the view is null because the
     * position is not bound, or when the view has no download_btn.
     */
    private fun setDownloadButton(detailPlayerView: DetailPlayerView?, i: Int) {
        val game = videoList[i].game

        if (game != null && detailPlayerView != null) {
            val actionButton = detailPlayerView
                    .findViewById(com.gh.gamecenter.R.id.download_btn) as TextView? ?: return
            // The event is stored on the game, so getExposureEvent can return it later for this
            // position.
            val exposureEvent = createExposureEvent(game)
            game.exposureEvent = exposureEvent
            // Click handling is delegated to DownloadItemUtils. Afterwards the callback reads the
            // button's current label: 下载 tracks a download and 预约 tracks a reservation. The click
            // is uploaded with the label whatever its text.
            DownloadItemUtils.setClickActionWithCallback(
                mContext,
                actionButton,
                game,
                0,
                this,
                mViewModel.entrance,
                BaseActivity.joinWithParens(mViewModel.entrance, "视频详情"),
                exposureEvent,
                object : EmptyCallback {
                    override fun onCallback() {
                        // findViewById on the button returns the button itself, because it carries
                        // that id.
                        val text = actionButton.findViewById<TextView>(com.gh.gamecenter.R.id.download_btn).text
                        if (text == "下载") {
                            detailPlayerView.trackVideoFlow("下载游戏")
                            MtaHelper.trackEvent("视频详情",
                                    "下载游戏", "${videoList[i].title}（${videoList[i].id}）")
                        } else if (text == "预约") {
                            detailPlayerView.trackVideoFlow("预约游戏")
                            MtaHelper.trackEvent("视频详情",
                                    "预约游戏", "${videoList[i].title}（${videoList[i].id}）")
                        }
                        detailPlayerView.uploadVideo("点击下载按钮", actionButton.findViewById<TextView>(com.gh.gamecenter.R.id.download_btn).text.toString())
                    }
                }
            )
            // Reservable games skip all download-state logic, and the label depends only on
            // whether ReservationRepository already holds the game id.
            if (game.isReservable) {
                if (ReservationRepository.isReserved(game.id).not()) {
                    actionButton.text = "预约"
                    actionButton.setTextColor(Color.WHITE)
                    actionButton.setBackgroundResource(R.drawable.button_reserve)
                } else {
                    actionButton.text = "已预约"
                    actionButton.setTextColor(Color.WHITE)
                    actionButton.setBackgroundResource(R.drawable.game_item_btn_pause_dn)
                }
            } else {
                // The button is hidden unless Config allows downloads for this id and the game
                // name is not 光环助手.
                val hideDownloadButton =
                        (Config.isShowDownload(game.id) && "光环助手" != game.name).not()
                actionButton.goneIf(hideDownloadButton)

                // 1.如果有ApkEntity
                if (game.getApk().size != 0 && game.downloadOffStatus == null) {
                    // The APK branch needs at least one APK and no off-shelf status. With exactly
                    // one APK, the generic label from updateGameButton is then overridden by the
                    // state of that APK's download entry, if there is one.
                    if (game.getApk().size == 1) {
                        // 1.1 单版本游戏
                        updateGameButton(mContext, game, actionButton, PluginLocation.only_game)
                        val downloadEntity = DownloadManager.getInstance(mContext).getDownloadEntityByUrl(game.getApk()[0].url)
                        downloadEntity?.let { entity ->
                            if (entity.status == DownloadStatus.done) {
                                if (SimulatorGameManager.isSimulatorGame(game)) {
                                    if (PackageUtils.isInstalled(actionButton.context, game.simulator?.apk?.packageName)) {
                                        // 游戏是否安装
                                        actionButton.setText(R.string.launch)
                                    } else {
                                        actionButton.setText(R.string.install)
                                    }
                                    actionButton.setBackgroundResource(R.drawable.video_detail_btn_download_up)
                                } else {
                                    actionButton.setText(R.string.install)
                                    if (entity.isPluggable && PackagesManager.containsPackageName(entity.packageName)) {
                                        actionButton.setBackgroundResource(R.drawable.game_item_btn_plugin_style)
                                    } else {
                                        actionButton.setBackgroundResource(R.drawable.video_detail_btn_download_up)
                                    }
                                }
                                actionButton.setTextColor(Color.WHITE)
                            } else {
                                // Any unfinished status shows waiting only for
                                // DownloadStatus.waiting; every other status is labelled as
                                // downloading.
                                if (entity.status == DownloadStatus.waiting) {
                                    actionButton.setText(R.string.waiting)
                                } else {
                                    actionButton.setText(R.string.downloading)
                                }
                                actionButton.setBackgroundResource(R.drawable.video_detail_btn_download_up)
                                actionButton.setTextColor(ContextCompat
                                        .getColorStateList(actionButton.context, R.color.white))
                            }
                        }
                    } else {
                        // 1.2 多版本游戏
                        updateGameButton(mContext, game, actionButton, PluginLocation.only_game)
                    }
                } else {
                    // 2.如果没有ApkEntity
                    val entity = game.h5Link
                    // This branch is reached when there are no APKs or an off-shelf status is set,
                    // and an H5 link takes priority over the off-shelf status.
                    val downloadOffStatus = game.downloadOffStatus
                    // 2.1 如果有链接
                    if (entity != null) {
                        // A link of type play shows 开始玩; any other type shows 查看.
                        val isPlayLink = "play" == entity.type
                        actionButton.text = if (isPlayLink) "开始玩" else "查看"
                        actionButton.setTextColor(Color.WHITE)
                        actionButton.setBackgroundResource(R.drawable.video_detail_btn_download_up)
                        actionButton.setClickable(true)
                    } else {
                        // 2.2 如果有下架的规则
                        if ("dialog" == downloadOffStatus) {
                            // dialog changes only the text and colour and leaves the previous
                            // background in place.
                            actionButton.setText("查看")
                            actionButton.setTextColor(ContextCompat.getColor(
                                    mContext, R.color.white))
                        } else if ("updating" == downloadOffStatus) {
                            actionButton.setText("更新中")
                            actionButton.setTextColor(ContextCompat.getColor(
                                    mContext,
                                    R.color.white))
                            actionButton.setBackgroundResource(R.drawable.download_button_updating_style)
                        } else {
                            // 2.3 没有ApkEntity、没有链接、没有下架规则
                            actionButton.text = "暂无"
                            actionButton.setTextColor(ContextCompat.getColor(
                                    mContext, R.color.text_999999))
                            actionButton.setBackgroundResource(R.drawable.news_detail_comment)
                        }
                        // Every branch without a link ends with the button not clickable,
                        // including dialog and updating.
                        actionButton.setClickable(false)
                    }
                }
            }
        }
    }

    /**
     * Takes its label from GameUtils.getDownloadBtnText, with white text by default. 插件化 gets the
     * plugin background. 打开 and 启动 get the open style with the theme font colour. Any other label
     * gets the standard download background.
     */
    private fun updateGameButton(context: Context,
                                 entity: GameEntity,
                                 actionButton: TextView,
                                 location: PluginLocation) {

        val text = GameUtils.getDownloadBtnText(context, entity, location)

        actionButton.setTextColor(Color.WHITE)
        actionButton.text = text

        if ("插件化" == text) {
            actionButton.setBackgroundResource(R.drawable.game_item_btn_plugin_style)
        } else if ("打开" != text && "启动" != text) {
            actionButton.setBackgroundResource(R.drawable.video_detail_btn_download_up)
        } else {
            actionButton.setBackgroundResource(R.drawable.detail_download_open_style)
            actionButton.setTextColor(ContextCompat.getColor(context, R.color.theme_font))
        }
    }

    /**
     * The first matching branch decides the leading sources. Video-flow mode is checked first,
     * then location, then entrance. Example: not video flow with a location containing 首页-游戏 gives
     * the sources 新首页, 游戏, 视频详情.
     */
    private fun createExposureEvent(game: GameEntity): ExposureEvent {
        val sources = ArrayList<ExposureSource>()
        if (mViewModel.isVideoFlow) {
            sources.add(ExposureSource("视频流"))
        } else if (mViewModel.location.contains("首页-游戏")) {
            sources.add(ExposureSource("新首页"))
            sources.add(ExposureSource("游戏"))
        } else if (mViewModel.entrance.contains("首页-轮播图")) {
            sources.add(ExposureSource("新首页"))
            sources.add(ExposureSource("轮播图"))
        } else if (mViewModel.entrance.contains("游戏详情")) {
            sources.add(ExposureSource("游戏详情"))
        } else if (mViewModel.entrance.contains("推荐入口")) {
            sources.add(ExposureSource("问答", "推荐入口"))
        } else {
            sources.add(ExposureSource("其他"))
        }
        // 视频详情 is always added last, after the branch-specific sources.
        sources.add(ExposureSource("视频详情"))
        return ExposureEvent.createEvent(game, sources)
    }

    /**
     * Matches by game id, so every video that shares the downloaded game is refreshed.
     */
    fun refreshDownloadButtons(entity: DownloadEntity) {
        videoList.forEachIndexed { index, videoEntity ->
            if (videoEntity.game?.id == entity.gameId) {
                refreshItem(index)
            }
        }
    }

    /**
     * If the position is not on screen, the holder is null and setDownloadButton changes nothing;
     * that page picks up the new state when it is next bound.
     */
    fun refreshItem(position: Int) {
        val holder = mRecyclerView.findViewHolderForAdapterPosition(position)
        setDownloadButton(holder?.itemView as? DetailPlayerView, position)
    }

    /**
     * When the event's name equals the game's name, the entry for the event's platform is removed
     * from the game's entry map before the button is redrawn.
     */
    fun refreshDownloadStatus(status: EBDownloadStatus) {
        val packageName = status.packageName
        val searchResults = findGamePositions(packageName)

        searchResults.forEach { result ->
            if (result.entity?.name == status.name) {
                result.entity?.getEntryMap()?.remove(status.platform)
            }

            val holder = mRecyclerView.findViewHolderForAdapterPosition(result.position)
            setDownloadButton(holder?.itemView as? DetailPlayerView, result.position)
        }
    }

    /**
     * Matches positionMap keys that contain the package name as a substring, so one name can match
     * several keys. If any matched index is at or past the end of videoList, the method returns an
     * empty list and drops matches already found.
     */
    fun findGamePositions(packageName: String): List<GameAndPosition> {
        val list = arrayListOf<GameAndPosition>()
        val positionMap = mViewModel.positionMap
        val keys = positionMap.keys

        for (key in keys) {
            if (key.contains(packageName)) {
                val value = positionMap[key]!!
                if (value >= videoList.size) {
                    return arrayListOf()
                }

                val game = videoList[value].game
                if (game != null) {
                    list.add(GameAndPosition(game, value))
                }
            }
        }

        return list
    }

    /**
     * For a view in fullscreen, the exit callback is run first with an empty url. The result is
     * whatever CustomManager.exitFullscreenIfShown reports for the key built from the view model's
     * uuid.
     */
    fun onBackPressed(detailPlayerView: DetailPlayerView?): Boolean {
        detailPlayerView?.apply {
            if (currentIsFullscreen) {
                videoAllCallBack.a("")
            }
        }

        return CustomManager.exitFullscreenIfShown(mContext, "detail_${mViewModel.uuid}")
    }

    /**
     * Returns null until setDownloadButton has stored an event on that position's game, or when
     * the video has no game.
     */
    override fun getExposureEvent(position: Int): ExposureEvent? {
        return videoList[position].game?.exposureEvent
    }

    /**
     * No per-position event lists are provided; only single events are.
     */
    override fun getExposureEventList(position: Int): List<ExposureEvent>? {
        return null
    }
}
