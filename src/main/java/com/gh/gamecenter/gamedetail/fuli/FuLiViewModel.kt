/*
 * Holds the game and its zone for the welfare tab and turns the zone into the sections to show.
 * setGame must come before loadServerCalendar, which needs the game id. setZone filters the zone's
 * contents and posts them to zoneContents. loadServerCalendar fetches the server openings once,
 * then posts zoneContents again so the sections are redrawn with the calendar. getUnifiedDetail
 * gathers the same zone into one entity.
 */
package com.gh.gamecenter.gamedetail.fuli

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.gh.gamecenter.entity.GameDetailEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.UnifiedGameDetailEntity
import com.gh.gamecenter.gamedetail.entity.ZoneContentEntity
import com.gh.gamecenter.gamedetail.entity.ZoneEntity
import com.gh.gamecenter.entity.ServerCalendarEntity
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.retrofit.BiResponse
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The contents of the welfare ("专区"/"动态") tab of a game: the sections of the game's zone
 * (notices, articles, tools, community, server table) in the server's order.
 */
class FuLiViewModel(application: Application) : AndroidViewModel(application) {

    private var game: GameEntity? = null
    private var zone: ZoneEntity? = null

    /** The sections to show; an error (or no section at all) shows the tab's empty state. */
    val zoneContents = MutableLiveData<Resource<ArrayList<ZoneContentEntity>>>()

    /** The game's server openings, for the server table section (loaded by [loadServerCalendar]). */
    val serverCalendar = MutableLiveData<List<ServerCalendarEntity>>()

    private var serverDisposable: Disposable? = null

    fun setGame(game: GameEntity) {
        this.game = game
    }

    fun getGame(): GameEntity? = game

    /**
     * Takes the zone from the game detail; its known, non-empty sections become [zoneContents].
     * The same zone given again (e.g. the detail reloaded unchanged) is not posted twice.
     */
    fun setZone(zone: ZoneEntity) {
        // The call is skipped only when an equal zone was given and something was already posted,
        // so the first call always posts.
        if (this.zone == zone && zoneContents.value != null) return
        this.zone = zone
        // Example: a zone with an empty notice section and a server section posts only the server
        // section; a zone with nothing left posts an error instead of an empty list.
        val contents = ArrayList(zone.content.filter { it.hasContent() })
        zoneContents.value = if (contents.isEmpty()) Resource.error(null) else Resource.success(contents)
    }

    /** Loads the game's server openings once for the server table section. */
    fun loadServerCalendar() {
        val gameId = game?.id ?: return
        // A loaded calendar or a request in flight blocks a new request; after success the
        // disposable stays set, so the calendar is never fetched again.
        if (serverCalendar.value != null || serverDisposable != null) return
        serverDisposable = RetrofitManager.getInstance(getApplication()).api.getGameServers(gameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BiResponse<List<ServerCalendarEntity>>() {
                    override fun onSuccess(data: List<ServerCalendarEntity>) {
                        // Sorted by time, earliest first.
                        serverCalendar.value = data.sortedBy { it.time }
                        // The tab redraws its sections whenever the contents are posted.
                        zoneContents.value = zoneContents.value
                    }

                    override fun onFailure(exception: Exception) {
                        // Clearing the reference on failure lets a later call try again.
                        serverDisposable = null
                    }
                })
    }

    override fun onCleared() {
        super.onCleared()
        serverDisposable?.dispose()
    }

    /**
     * The zone's contents gathered as one detail entity (articles, tools, community); null before
     * the zone is known.
     */
    fun getUnifiedDetail(): UnifiedGameDetailEntity? {
        val zone = zone ?: return null
        // Within each content, notices come before articles, in the zone's order; only the first
        // community found is used.
        val articles = zone.content.flatMap { (it.notice ?: arrayListOf()) + (it.article ?: arrayListOf()) }
        val toolkits = zone.content.flatMap { it.toolkit ?: arrayListOf() }
        val community = zone.content.firstOrNull { it.community != null }?.community
        val answers = zone.content.flatMap { it.answer ?: arrayListOf() }
        return UnifiedGameDetailEntity(GameDetailEntity(id = game?.id), articles, toolkits, null, community, answers)
    }

    private fun ZoneContentEntity.hasContent(): Boolean {
        return when (type) {
            TYPE_NOTICE -> !notice.isNullOrEmpty()
            TYPE_ARTICLE -> !article.isNullOrEmpty()
            TYPE_TOOLKIT -> !toolkit.isNullOrEmpty()
            TYPE_COMMUNITY -> community != null || !answer.isNullOrEmpty()
            // A server section counts as content even before its calendar has loaded; unknown
            // types are always dropped.
            TYPE_SERVER -> true
            else -> false
        }
    }

    companion object {
        const val TYPE_NOTICE = "notice"
        const val TYPE_ARTICLE = "article"
        const val TYPE_TOOLKIT = "toolkit"
        const val TYPE_COMMUNITY = "community"
        const val TYPE_SERVER = "server"
    }
}
