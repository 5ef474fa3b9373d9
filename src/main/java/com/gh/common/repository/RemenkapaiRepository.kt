/*
 * Fetches page 1 of the hot games column from the API, sorted by downloads, and cuts the list in
 * memory to the requested count.
 */
package com.gh.common.repository

import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import io.reactivex.Observable

/**
 * The "热门卡牌" (hot games) column, used to recommend games to follow.
 */
object RemenkapaiRepository {

    /** Id of the hot games column on the server. */
    private const val HOT_GAMES_COLUMN_ID = "remenkapai"

    /** The column sorted by downloads, most downloaded first. */
    private const val SORT_BY_DOWNLOAD = "download:-1"

    /**
     * The first page of the hot games column, cut to at most count games.
     */
    @JvmStatic
    fun loadHotGames(count: Int): Observable<List<GameEntity>> {
        // With a count of 5, a page of 20 games gives its first 5 and a page of 3 stays at 3. The
        // cut list is a subList view. A negative count makes subList throw.
        return RetrofitManager.getInstance(HaloApp.getInstance().application).api
                .getColumn(HOT_GAMES_COLUMN_ID, SORT_BY_DOWNLOAD, null, 1)
                .toObservable()
                .map { games -> if (games.size > count) games.subList(0, count) else games }
    }
}
