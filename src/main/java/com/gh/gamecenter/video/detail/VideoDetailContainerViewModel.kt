/*
 * Backs a vertical video-detail pager. It loads video lists from one of several endpoints, keeps
 * them in videoList, and handles voting, favorites, shares, follows and watch history for the
 * videos shown. Set the configuration fields (location, gameId, pageKey, zone and activity tags,
 * isRefreshing) before calling loadVideoList, which picks a fetcher by location and paging
 * direction. The four fetchers share pageNumber, isFirstLoad, cacheVideoIds and sessionId. They
 * post showEmpty or showError only on the first load and pass data to updateVideoList. That method
 * merges each batch on the main thread and rebuilds positionMap. The action methods call the API
 * on the IO scheduler and publish changed videos through voteUpdate or followUpdate.
 */
package com.gh.gamecenter.video.detail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.meta.MetaUtil
import com.gh.common.runOnIoThread
import com.gh.common.runOnUiThread
import com.gh.common.history.HistoryDatabase
import com.gh.common.util.UrlFilterUtils
import com.gh.common.util.toRequestBody
import com.gh.download.DownloadManager
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.entity.User
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.google.gson.JsonObject
import com.fenvifen.utils.Utils
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import java.lang.ref.WeakReference
import kotlin.random.Random

class VideoDetailContainerViewModel(application: Application) : AndroidViewModel(application) {

    companion object {

        private const val COUNT = 20

        private const val HISTORY_SIZE = 100
    }

    /**
     * Index of the video to show within videoList. On the first load of fetchVideoDetailList it
     * becomes the clicked video's index, or -1 if that id is missing. On the first load of the
     * cached stream it becomes 0. It grows by the batch size whenever a batch is prepended.
     */
    var position = 0

    var isLoading = false

    /**
     * Set by onVideoSelected; collectCurrentVideo and undoCollectCurrentVideo act on it.
     */
    var currentVideo: VideoEntity? = null

    var videoId = ""

    var pageLocation = ""

    var referrer = ""

    /**
     * Posted true when a refresh batch arrives while the list is not at its top; that batch is
     * then not merged.
     */
    val showNewVideoTip = MutableLiveData<Boolean>()

    /**
     * Posted only when the first response of a fetch sequence is an empty list.
     */
    val showEmpty = MutableLiveData<Boolean>()

    /**
     * Posted only when the first request of a fetch sequence fails; later failures are silent.
     */
    val showError = MutableLiveData<Boolean>()

    /**
     * Always given a new list object by updateVideoList instead of being changed in place.
     */
    val videoList = MutableLiveData<ArrayList<VideoEntity>>()

    /**
     * Carries a video whose vote, favorite or share state changed, including the rollback after a
     * failed vote or undo-vote.
     */
    val voteUpdate = MutableLiveData<VideoEntity>()

    val followUpdate = MutableLiveData<VideoEntity>()

    var location = ""//当前页面

    var isRefreshing = false//视频是否刷新，下拉刷新

    var gameId = ""//热门，最新游戏视频使用

    var activityTag = ""//活动视频使用

    var activitySort = ""//活动视频使用

    /**
     * Read only for VIDEO_ACTIVITY: "page" selects paged fetchActivitiesVideoStream, and any other
     * value selects the filter-based fetchVideoDetailList.
     */
    var pageKey = "page"//用于判断调用哪个接口：分区视频和活动视频

    var zoneTag = ""//分区视频使用

    var zoneSort = ""//分区视频使用

    /**
     * Keyed by a game's concatenated package names followed by its list index, with that index as
     * value. It is cleared and rebuilt from the whole list on every updateVideoList.
     */
    val positionMap = HashMap<String, Int>()

    var hasMore = true

    /**
     * Page sent to paged endpoints; it starts at 1 and advances after each successful response,
     * except an empty first response.
     */
    private var pageNumber = 1//分页加载页面

    /**
     * Ids of up to HISTORY_SIZE recently watched videos. They are read from history once, then
     * reused for every cached-stream request until a choiceness refresh sets this to null.
     */
    private var cacheVideoIds: List<String>? = null//缓存视频ids，精选，热门

    /**
     * Built on the first cached-stream request from the IMEI, the current time and a random number
     * below 9999. It is then reused for every later getVideoStream call.
     */
    private var sessionId = ""

    /**
     * True until the first response of a sequence. It decides whether empty or error state is
     * shown, what getVideoFilter asks for, and whether position is set. Refreshes of choiceness
     * and newest set it back to true.
     */
    private var isFirstLoad = true

    var path = ""//页面路径，统计使用

    var entrance = ""//页面入口，统计使用

    var uuid = ""//本次浏览的标识，也是播放器管理的 key

    var isVideoFlow = false//是否为首页视频流

    var showCommentDialog = false//进入页面后是否自动打开评论

    enum class Location(val value: String) {

        HOTTEST_GAME_VIDEO("hottest_game_video"),

        NEWEST_GAME_VIDEO("newest_game_video"),

        USER_VIDEO("user_video"),

        USER_FAVORITE_VIDEO("user_favorite_video"),

        USER_UPLOADED_VIDEO("user_uploaded_video"),

        SINGLE_VIDEO("single_video"),

        VIDEO_CHOICENESS("choiceness"),

        VIDEO_HOT("hot"),

        VIDEO_NEWEST("newest"),

        VIDEO_ACTIVITY("activity_video"),

        GAME_DETAIL("game_detail"),

        GAME_ZONE("game_zone")
    }

    var sourceLocation = ""

    private var recyclerViewRef: WeakReference<RecyclerView>? = null
    /**
     * A weak reference lets the view be collected after the screen is gone; the scroll-offset
     * checks then see null and show the tip instead of replacing the list.
     */
    fun setRecyclerView(recyclerView: RecyclerView) {
        recyclerViewRef = WeakReference(recyclerView)
    }

    fun collectCurrentVideo() {
        collectVideo(currentVideo)
    }

    fun undoCollectCurrentVideo() {
        undoCollectVideo(currentVideo)
    }

    /**
     * The video now on screen becomes the current one and goes into the watch history.
     */
    fun onVideoSelected(video: VideoEntity) {
        currentVideo = video
        addHistoryRecord(video)
    }

    fun updateCommentState(show: Boolean) {
        showCommentDialog = show
    }

    /**
     * Ready once a list of videos has been loaded.
     */
    fun isReady(): Boolean {
        return !videoList.value.isNullOrEmpty()
    }

    fun loadVideoList(videoId: String, location: String, isLoadMore: Boolean) {
        // A choiceness load runs only on load-more or pull-to-refresh, so a plain initial call
        // does nothing. A refresh resets the page, the first-load flag and the cached ids, so
        // history is read again.
        if (location == Location.VIDEO_CHOICENESS.value) {
            if (isLoadMore) {
                fetchVideoStreamWithCache(location, videoId, isLoadMore)
            } else if (isRefreshing) {
                pageNumber = 1
                isFirstLoad = true
                cacheVideoIds = null
                fetchVideoStreamWithCache(location, videoId, isLoadMore)
            }

        } else if (location == Location.VIDEO_HOT.value || location == Location.GAME_DETAIL.value) {
            if (isLoadMore) {
                fetchVideoStreamWithCache(location, videoId, isLoadMore)
            }
        } else if (location == Location.VIDEO_NEWEST.value) {
            // Newest restarts from page 1 on every non-load-more call, whether or not isRefreshing
            // is set.
            if (!isLoadMore) {
                pageNumber = 1
                isFirstLoad = true
            }
            fetchVideoStream(isLoadMore)
        } else if (location == Location.VIDEO_ACTIVITY.value) {
            // Activity videos in "page" mode fetch only on load-more, like hot.
            if (pageKey == "page") {
                if (isLoadMore) {
                    fetchActivitiesVideoStream(videoId, isLoadMore)
                }
            } else {
                fetchVideoDetailList(videoId, location, isLoadMore)
            }
        } else {
            fetchVideoDetailList(videoId, location, isLoadMore)
        }
    }

    /**
     * Used for locations that page by counts around a video id rather than by page number; the
     * query comes from getVideoFilter.
     */
    private fun fetchVideoDetailList(videoId: String, location: String, isLoadMore: Boolean) {
        val listSingle = when (location) {
            Location.GAME_ZONE.value -> {
                RetrofitManager.getInstance(getApplication()).api.getVideoDetailList(
                    videoId, getVideoFilter(location, isLoadMore), zoneTag, zoneSort
                )
            }
            Location.VIDEO_ACTIVITY.value -> {
                RetrofitManager.getInstance(getApplication()).api.getActivitiesVideoStream(
                    videoId, activityTag, activitySort, getVideoFilter(location, isLoadMore))
            }
            else -> {
                RetrofitManager.getInstance(getApplication()).api.getVideoDetailList(
                    videoId, getVideoFilter(location, isLoadMore)
                )
            }
        }

        listSingle.subscribeOn(Schedulers.io())
            .subscribe(object : BiResponse<ArrayList<VideoEntity>>() {
                override fun onSuccess(data: ArrayList<VideoEntity>) {
                    if (isFirstLoad) {
                        //首次加载，判断是否要展示空在首位
                        if (data.size == 0) {
                            showEmpty.postValue(true)
                            return
                        } else {
                            //记录点击视频的位置
                            position = data.indexOfFirst { it.id == videoId }
                        }
                    }
                    // After the first load, a response holding only the starting video is dropped
                    // so that video is not added twice. For example, a load-more returning just
                    // [videoId] leaves the list unchanged.
                    if (isFirstLoad || data.size != 1 || data[0].id != videoId) {
                        updateVideoList(data, isLoadMore)
                    }
                    isFirstLoad = false
                }

                override fun onFailure(exception: Exception) {
                    if (isFirstLoad) {
                        //首次加载失败，显示错误提示
                        showError.postValue(true)
                        isFirstLoad = false
                    }
                }
            })
    }

    /**
     * Fetches the newest stream by page number. A load-more appends its result. A refresh replaces
     * the list only when the view is scrolled to offset 0; otherwise it shows the new-video tip
     * and discards the data.
     */
    private fun fetchVideoStream(isLoadMore: Boolean) {
        RetrofitManager.getInstance(getApplication()).api
            .getVideoStream(pageNumber)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BiResponse<ArrayList<VideoEntity>>() {
                override fun onSuccess(data: ArrayList<VideoEntity>) {
                    if (isFirstLoad && data.size == 0) {
                        //首次加载，判断是否要展示空在首位
                        showEmpty.postValue(true)
                        return
                    } else {
                        // This also runs for an empty response after the first load, so the page
                        // still advances.
                        pageNumber++
                    }
                    if (isLoadMore) {
                        updateVideoList(data, isLoadMore)
                    } else {
                        // If the RecyclerView is gone, the check compares null with 0, which is
                        // false, so the tip is shown.
                        if (recyclerViewRef?.get()?.computeVerticalScrollOffset() == 0) {
                            // Replaces the list, instead of prepending and moving position.
                            updateVideoList(data, isLoadMore, true)
                        } else {
                            showNewVideoTip.postValue(true)
                        }
                    }
                    isFirstLoad = false
                }

                override fun onFailure(exception: Exception) {
                    if (isFirstLoad) {
                        //首次加载失败，显示错误提示
                        showError.postValue(true)
                        isFirstLoad = false
                    }
                }
            })
    }

    /**
     * Used by choiceness, hot and game-detail. The recently watched ids are resolved first, then
     * sent in the request body as cache_video_ids. Game detail also sends gameId; the other
     * locations send sessionId.
     */
    private fun fetchVideoStreamWithCache(location: String, videoId: String, isLoadMore: Boolean) {
        val params = HashMap<String, Any?>()
        getCacheVideoIds().flatMap(Function<List<String>, Single<ArrayList<VideoEntity>>> {
            cacheVideoIds = it
            params["cache_video_ids"] = it
            val body = params.toRequestBody()
            if (sessionId.isEmpty()) {
                sessionId = MetaUtil.getImei() + System.currentTimeMillis() + Random.nextInt(9999)
            }
            if (location == Location.GAME_DETAIL.value) {
                return@Function RetrofitManager
                    .getInstance(getApplication()).api
                    .getGameDetailVideoStream(location, body, videoId, gameId, pageNumber)
            } else {
                return@Function RetrofitManager
                    .getInstance(getApplication()).api
                    .getVideoStream(location, body, videoId, sessionId, pageNumber)
            }
        }).subscribeOn(Schedulers.io())
            .subscribe(object : BiResponse<ArrayList<VideoEntity>>() {
                override fun onSuccess(data: ArrayList<VideoEntity>) {
                    if (isFirstLoad) {
                        if (data.size == 0) {
                            //首次加载，判断是否要展示空在首位
                            showEmpty.postValue(true)
                            return
                        } else {
                            position = 0
                        }
                    }
                    // Example: choiceness page 3 returns 12 videos, fewer than COUNT, so the next
                    // request asks for page 1 again. Other locations just move to page 4.
                    pageNumber++
                    //精选视频返回不足20条时，下次从第一页取
                    if (location == Location.VIDEO_CHOICENESS.value
                        && data.size < COUNT
                    ) {
                        pageNumber = 1
                    }
                    // Same guard as in fetchVideoDetailList: a later batch that is only the
                    // starting video is not merged.
                    if (isFirstLoad || data.size != 1 || data[0].id != videoId) {
                        if (isLoadMore) {
                            updateVideoList(data, isLoadMore)
                        } else {
                            if (recyclerViewRef?.get()?.computeVerticalScrollOffset() == 0) {
                                updateVideoList(data, isLoadMore, true)
                            } else {
                                showNewVideoTip.postValue(true)
                            }
                        }
                    }
                    isFirstLoad = false
                }

                override fun onFailure(exception: Exception) {
                    super.onFailure(exception)
                    if (isFirstLoad) {
                        //首次加载失败，显示错误提示
                        showError.postValue(true)
                        isFirstLoad = false
                    }
                }
            })
    }

    /**
     * Pages activity videos by pageNumber with activityTag and activitySort. Each non-empty batch
     * is appended on load-more or prepended otherwise, with no scroll-offset check.
     */
    private fun fetchActivitiesVideoStream(videoId: String, isLoadMore: Boolean) {
        RetrofitManager.getInstance(getApplication()).api
            .getActivitiesVideoStream(videoId, pageNumber, activityTag, activitySort)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BiResponse<ArrayList<VideoEntity>>() {
                override fun onSuccess(data: ArrayList<VideoEntity>) {
                    if (isFirstLoad && data.size == 0) {
                        //首次加载，判断是否要展示空在首位
                        showEmpty.postValue(true)
                        return
                    } else {
                        pageNumber++
                    }
                    updateVideoList(data, isLoadMore)
                    isFirstLoad = false
                }

                override fun onFailure(exception: Exception) {
                    if (isFirstLoad) {
                        //首次加载失败，显示错误提示
                        showError.postValue(true)
                        isFirstLoad = false
                    }
                }
            })
    }

    /**
     * Returns the cached ids when present. Otherwise it reads the HISTORY_SIZE most recent history
     * rows from offset 0 and maps them to their ids. Storing the result is left to the caller,
     * fetchVideoStreamWithCache.
     */
    private fun getCacheVideoIds(): Single<List<String>> {
        return if (cacheVideoIds != null) {
            Single.create {
                it.onSuccess(cacheVideoIds!!)
            }
        } else {
            val videoHistoryDao = HistoryDatabase.instance.getVideoHistoryDao()
            videoHistoryDao.getRecent(HISTORY_SIZE, 0).map {
                it.map { t -> t.id }.toMutableList()
            }
        }
    }

    /**
     * An empty batch returns before the thread switch, so it never touches videoList, position or
     * positionMap.
     */
    fun updateVideoList(receivedDataList: ArrayList<VideoEntity>, isLoadMore: Boolean, replace: Boolean = false) {
        if (receivedDataList.isEmpty()) {
            return
        }
        // Merged on the main thread, so each batch starts from the list the one before it set.
        runOnUiThread {
            val oldList = videoList.value

            // Cleared first because list indexes shift after a prepend; every item of the
            // resulting list is then indexed again.
            positionMap.clear()
            // A replace, or a first batch with no list yet, takes the received list object itself
            // as the new value.
            if (replace || oldList.isNullOrEmpty()) {
                videoList.value = receivedDataList
                for (i in 0 until receivedDataList.size) {
                    updateGameEntity(receivedDataList[i].game, i)
                }
            } else {
                val newList = ArrayList(oldList)
                if (isLoadMore) {
                    newList.addAll(receivedDataList)
                } else {
                    // Prepending pushes existing items down. Example: position 5 with 20 prepended
                    // becomes 25, which is still the same video.
                    newList.addAll(0, receivedDataList)
                    //防止切换顺序，位置错位
                    position += receivedDataList.size
                }
                // A new list object is set, so the list the adapter is reading is never changed in
                // place.
                videoList.value = newList
                for (i in 0 until newList.size) {
                    updateGameEntity(newList[i].game, i)
                }
            }
        }
    }

    /**
     * Builds the filter query for the count-based endpoints. SINGLE_VIDEO always asks for 0 next
     * and 0 last, checked before anything else. A first load asks for 20 on both sides of the
     * video; load-more asks for 20 next; any other call asks for 20 last. Hottest, newest game
     * videos and game zone also send gameId.
     */
    fun getVideoFilter(location: String, isLoadMore: Boolean): String {
        return when {
            location == Location.SINGLE_VIDEO.value -> {
                UrlFilterUtils.getFilterQuery("location", location, "next", "0", "last", "0")
            }
            isFirstLoad -> {
                when (location) {
                    Location.HOTTEST_GAME_VIDEO.value, Location.NEWEST_GAME_VIDEO.value, Location.GAME_ZONE.value -> {
                        UrlFilterUtils.getFilterQuery("location", location, "next", "20", "last", "20", "game_id", gameId)
                    }
                    else -> {
                        UrlFilterUtils.getFilterQuery("location", location, "next", "20", "last", "20")
                    }
                }
            }
            isLoadMore -> {
                when (location) {
                    Location.HOTTEST_GAME_VIDEO.value, Location.NEWEST_GAME_VIDEO.value, Location.GAME_ZONE.value -> {
                        UrlFilterUtils.getFilterQuery("location", location, "next", "20", "game_id", gameId)
                    }
                    else -> {
                        UrlFilterUtils.getFilterQuery("location", location, "next", "20")
                    }
                }
            }
            else -> {
                when (location) {
                    Location.HOTTEST_GAME_VIDEO.value, Location.NEWEST_GAME_VIDEO.value, Location.GAME_ZONE.value -> {
                        UrlFilterUtils.getFilterQuery("location", location, "last", "20", "game_id", gameId)
                    }
                    else -> {
                        UrlFilterUtils.getFilterQuery("location", location, "last", "20")
                    }
                }
            }
        }
    }

    /**
     * Success changes nothing. On failure the vote count drops by one and isVoted is cleared, then
     * the video is posted to voteUpdate so the screen redraws.
     */
    fun voteVideo(video: VideoEntity?) {
        RetrofitManager.getInstance(getApplication()).getApi().voteVideo(video!!.id)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BiResponse<ResponseBody>() {
                override fun onSuccess(data: ResponseBody) {
                }

                override fun onFailure(exception: Exception) {
                    super.onFailure(exception)
                    video.vote--
                    video.me.isVoted = false
                    voteUpdate.postValue(video)
                }
            })
    }

    /**
     * On success it only shows a toast. On failure it adds the vote back and sets isVoted, then
     * posts the video.
     */
    fun undoVoteVideo(video: VideoEntity?) {
        RetrofitManager.getInstance((getApplication())).getApi().undoVoteVideo(video!!.id)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BiResponse<ResponseBody>() {
                override fun onSuccess(data: ResponseBody) {
                    Utils.toast(getApplication(), "取消点赞")
                }

                override fun onFailure(exception: Exception) {
                    super.onFailure(exception)
                    video.vote++
                    video.me.isVoted = true
                    voteUpdate.postValue(video)
                }
            })
    }

    /**
     * The favorite flag is set only after the server succeeds. On failure only the exception
     * message is toasted and the flag is untouched.
     */
    private fun collectVideo(video: VideoEntity?) {
        RetrofitManager.getInstance((getApplication()))
            .getApi().collectVideo(UserManager.getInstance().userId, video!!.id)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BiResponse<ResponseBody>() {
                override fun onSuccess(data: ResponseBody) {
                    video.me.isVideoFavorite = true
                    voteUpdate.postValue(video)
                    Utils.toast(getApplication(), "收藏成功")
                }

                override fun onFailure(exception: Exception) {
                    super.onFailure(exception)
                    Utils.toast(getApplication(), exception.localizedMessage)
                }
            })
    }

    /**
     * Mirror of collectVideo: the flag is cleared only after success.
     */
    private fun undoCollectVideo(video: VideoEntity?) {
        RetrofitManager.getInstance((getApplication()))
            .getApi().undoCollectVideo(UserManager.getInstance().userId, video!!.id)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BiResponse<ResponseBody>() {
                override fun onSuccess(data: ResponseBody) {
                    video.me.isVideoFavorite = false
                    voteUpdate.postValue(video)
                    Utils.toast(getApplication(), "取消收藏")
                }

                override fun onFailure(exception: Exception) {
                    super.onFailure(exception)
                    Utils.toast(getApplication(), exception.localizedMessage)
                }
            })
    }

    /**
     * Copies the displayed fields into a history row stamped with the current time. Null user
     * fields become empty strings.
     */
    fun addHistoryRecord(videoEntity: VideoEntity) {
        val video = MyVideoEntity()
        video.id = videoEntity.id
        video.poster = videoEntity.poster
        video.url = videoEntity.url
        video.vote = videoEntity.vote
        video.length = videoEntity.length
        video.time = System.currentTimeMillis()
        video.title = videoEntity.title
        val user = User(
            videoEntity.user.id ?: "",
            videoEntity.user.name ?: "",
            videoEntity.user.icon ?: ""
        )
        video.user = user
        video.commentCount = videoEntity.commentCount
        // Marks rows from the choiceness and hot streams with 1 and all others with 0.
        video.videoStreamRecord = if (location == Location.VIDEO_CHOICENESS.value || location == Location.VIDEO_HOT.value) {
            1
        } else {
            0
        }
        // Written on the IO thread; any error from the insert is printed and swallowed, so a
        // history failure never reaches the caller.
        runOnIoThread {
            try {
                HistoryDatabase.instance.getVideoHistoryDao().insert(video)
            } catch (ignore: Throwable) {
                ignore.printStackTrace()
            }
        }
    }

    /**
     * The share count grows only when the response's msg field equals "success"; failures change
     * nothing here.
     */
    fun shareVideo(video: VideoEntity?) {
        RetrofitManager.getInstance(getApplication()).getApi().shareVideoStatistics(video!!.id)
            .subscribeOn(Schedulers.io())
            .subscribe(object : BiResponse<JsonObject>() {
                override fun onSuccess(data: JsonObject) {
                    val msg = data["msg"]
                    if ("success" == msg.asString) {
                        video.shareCount++
                        voteUpdate.postValue(video)
                    }
                }
            })
    }

    /**
     * On response the follow flag is set, followUpdate is posted and a toast is shown.
     */
    fun followUser(video: VideoEntity?) {
        RetrofitManager.getInstance(getApplication()).getApi().postFollowing(video!!.user.id)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Response<ResponseBody>() {
                override fun onResponse(body: ResponseBody?) {
                    super.onResponse(body)
                    video.me.isFollower = true
                    followUpdate.postValue(video)
                    Utils.toast(getApplication(), "关注成功")
                }
            })
    }


    /**
     * Skips videos without a game. Otherwise it records the game's package-name key in
     * positionMap, marks the game as shown in INDEX, and attaches the download entries found under
     * the game's name.
     */
    private fun updateGameEntity(entity: GameEntity?, i: Int) {
        if (entity == null) {
            return
        }
        var packageName = ""
        for (apkEntity in entity.getApk()) {
            packageName += apkEntity.packageName//普通包名
        }
        packageName += entity.simulator?.apk?.packageName//模拟器包名
        positionMap[packageName + i] = i
        entity.gameLocation = GameEntity.GameLocation.INDEX
        val downloadManager = DownloadManager.getInstance(getApplication())
        entity.setEntryMap(downloadManager.getEntryMap(entity.name))
    }
}
