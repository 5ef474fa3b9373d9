/*
 * Loads a game detail page in two steps, first the game digest and then the detail. Each runs
 * through RxJava on the io scheduler and delivers its result on the main thread as LiveData.
 * loadData must come first, because it is the only caller of loadGameDetail. The digest replaces
 * the game handed in but keeps its welcome-dialog fields. When the digest fails for any reason
 * other than a 404, the handed-in game is used instead. The top-video, mute and not-found flags
 * live here so every tab of the page sees the same values.
 */
package com.gh.gamecenter.gamedetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.gh.common.util.ApkActiveUtils
import com.gh.common.util.ConcernUtils
import com.gh.common.util.GsonUtils
import com.gh.common.util.SPUtils
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.gamedetail.entity.BigEvent
import com.gh.gamecenter.gamedetail.entity.NewGameDetailEntity
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import com.google.gson.reflect.TypeToken
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException

/**
 * The data of one game detail page, shared (activity scope) by the page and its tabs: the game, its
 * detail, following it, its big events and the state of the top video.
 */
class GameDetailViewModel(application: Application,
                          private var gameId: String?,
                          var game: GameEntity?) : AndroidViewModel(application) {

    private val api = RetrofitManager.getInstance(application).api
    /**
     * Every request subscription is added here and disposed in onCleared.
     */
    private val disposables = CompositeDisposable()

    /** The game (its digest from the server, or the entity handed in when the digest fails). */
    val gameLiveData = MutableLiveData<Resource<GameEntity>>()

    /** The detail of the game; an error carries the HTTP exception (404 = the game is gone). */
    val gameDetailLiveData = MutableLiveData<Resource<NewGameDetailEntity>>()

    /** The detail again after it was fetched once more (user changed, state changed on another page). */
    val newGameDetailLiveData = MutableLiveData<NewGameDetailEntity>()

    /** The result of a follow / unfollow command. */
    val concernLiveData = MutableLiveData<ConcernResponse>()

    /** The big events of the game, when they were asked for with [loadBigEvents]. */
    val bigEventLiveData = MutableLiveData<List<BigEvent>>()

    /** Whether the header shows the top video: the detail has one. */
    var displayTopVideo = false
        /**
         * Only loadGameDetail sets it to true; onGameNotFound sets it back to false.
         */
        private set

    /**
     * Starts muted, and only setMute changes it, so the choice lasts as long as the view model.
     */
    private var isMuted = true
    /**
     * Set by onGameNotFound and read only by refreshGameDetail.
     */
    private var isGameNotFound = false

    init {
        // An empty or missing id falls back to the handed-in game's id, so a caller may pass
        // either one.
        if (gameId.isNullOrEmpty()) {
            gameId = game?.id
        }
    }

    /**
     * Loads the game, then its detail. A game handed in by the caller is shown at once if its
     * digest cannot be fetched.
     */
    fun loadData() {
        val id = gameId
        // With no id the game cannot be fetched, and the error carries no exception.
        if (id.isNullOrEmpty()) {
            gameLiveData.postValue(Resource.error(null))
            return
        }
        disposables.add(api.getGameDigest(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ digest ->
                    ApkActiveUtils.filterHideApk(digest)
                    // Fields only the caller knew (e.g. the welcome-dialog info) are kept.
                    digest.welcomeDialogId = digest.welcomeDialogId ?: game?.welcomeDialogId
                    digest.welcomeDialogTitle = digest.welcomeDialogTitle ?: game?.welcomeDialogTitle
                    // The digest becomes the game for later calls such as concernCommand and
                    // loadBigEvents, which use game?.id first.
                    game = digest
                    gameLiveData.value = Resource.success(digest)
                    // The detail is requested only after game is set, so loadGameDetail copies the
                    // comment flags onto the new game.
                    loadGameDetail(id)
                }, { throwable ->
                    val cached = game
                    // Falls back to the handed-in game on non-HTTP errors and on any HTTP code
                    // except 404. A 404, or having no game to fall back on, ends loading with an
                    // error. E.g. a 500 with a handed-in game still shows that game and fetches
                    // the detail; a 404 does not.
                    if (cached != null && (throwable !is HttpException || throwable.code() != 404)) {
                        gameLiveData.value = Resource.success(cached)
                        loadGameDetail(id)
                    } else {
                        // The HttpException is passed on so observers can check for 404. Any other
                        // throwable becomes a null exception.
                        gameLiveData.value = Resource.error(throwable as? HttpException)
                    }
                }))
    }

    /**
     * Fills gameDetailLiveData. refreshGameDetail calls the same API but writes its result to
     * newGameDetailLiveData.
     */
    private fun loadGameDetail(id: String) {
        disposables.add(api.getGameDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ detail ->
                    displayTopVideo = detail.topVideo != null
                    // The comment switches are copied onto the shared game, so code that reads
                    // game sees the detail's values.
                    game?.showComment = detail.showComment
                    game?.directComment = detail.directComment
                    // displayTopVideo and the game fields are set before the value is posted, so
                    // observers already see them.
                    gameDetailLiveData.value = Resource.success(detail)
                }, { throwable ->
                    gameDetailLiveData.value = Resource.error(throwable as? HttpException)
                }))
    }

    /**
     * Fetches the detail once more and hands it to [newGameDetailLiveData], leaving the page as it
     * is (no loading state).
     */
    fun refreshGameDetail() {
        // There is no refresh before an id is known, or after the game was reported gone.
        val id = gameId ?: return
        if (isGameNotFound) return
        disposables.add(api.getGameDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ detail ->
                    gameDetailLiveData.value?.data?.let { old ->
                        // The top video stays as the header was built with it.
                        detail.topVideo = old.topVideo
                    }
                    // Observers get a new detail only on success. A failure is only printed, and
                    // the page keeps its current data.
                    newGameDetailLiveData.value = detail
                }, { it.printStackTrace() }))
    }

    /** The game the page shows from now on (the fragment passes what gameLiveData gave it). */
    fun updateGame(game: GameEntity) {
        this.game = game
        // An id known from construction is kept; the game's id is used only when no id was known.
        if (gameId.isNullOrEmpty()) {
            gameId = game.id
        }
    }

    /** The server answered 404: the game was removed, nothing more is fetched for it. */
    fun onGameNotFound() {
        isGameNotFound = true
        // Also clears displayTopVideo, so the header stops showing a top video for the removed
        // game.
        displayTopVideo = false
    }

    /** Follows (true) or unfollows (false) the game; the result arrives in [concernLiveData]. */
    fun concernCommand(concern: Boolean) {
        // The game's id wins over the constructor id. With neither, the command is dropped and no
        // response arrives.
        val id = game?.id ?: gameId ?: return
        val listener = object : ConcernUtils.onConcernListener {
            override fun onSuccess() {
                // The follow state of the loaded detail is changed in place; gameDetailLiveData is
                // not posted again.
                gameDetailLiveData.value?.data?.me?.isGameConcerned = concern
                // postValue delivers the result on the main thread, whatever thread the listener
                // runs on.
                concernLiveData.postValue(ConcernResponse(concern, true))
            }

            override fun onError() {
                concernLiveData.postValue(ConcernResponse(concern, false))
            }
        }
        if (concern) {
            ConcernUtils.postConcernGameId(getApplication(), id, listener)
        } else {
            ConcernUtils.deleteConcern(getApplication(), id, listener)
        }
    }

    /** Loads the game's big events for the events dialog. */
    fun loadBigEvents() {
        // Uses the same id rule as concernCommand; with no id, nothing is requested.
        val id = game?.id ?: gameId ?: return
        disposables.add(api.getGameBigEvents(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<BigEvent>>() {
                    override fun onSuccess(data: List<BigEvent>) {
                        // An empty list is never posted, so observers only ever receive events to
                        // show.
                        if (data.isNotEmpty()) {
                            bigEventLiveData.value = data
                        }
                    }
                }))
    }

    /**
     * Whether this video was played before: the page keeps the positions of played top videos
     * (url -> position) under "top_video_schedule".
     */
    fun isVideoPlayed(url: String): Boolean {
        val value = SPUtils.getString("top_video_schedule")
        // Nothing stored yet means no video has been played.
        if (value.isNullOrEmpty()) return false
        return try {
            // The stored string is a JSON object that maps each url to a position. A value that
            // cannot be parsed counts as not played.
            val map: Map<String, Long>? = GsonUtils.getGson().fromJson(value, object : TypeToken<Map<String, Long>>() {}.type)
            // Only the key matters, so a stored position of 0 still counts as played.
            map?.containsKey(url) == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Only stores the flag; neither isMute nor setMute touches a player.
     */
    fun isMute(): Boolean = isMuted

    fun setMute(mute: Boolean) {
        isMuted = mute
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the pending requests means no LiveData is set after the page is gone.
        disposables.clear()
    }

    /** A follow command: what was asked (concern) and whether the server took it. */
    class ConcernResponse(val concern: Boolean, val success: Boolean)

    /**
     * Passes the id and the game unchanged to the view model; either may be null.
     */
    class Factory(private val application: Application,
                  private val gameId: String?,
                  private val game: GameEntity?) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GameDetailViewModel(application, gameId, game) as T
        }
    }
}
