/*
 * Pages the viewed-games table through ListViewModel. provideDataSingle reads one page of history
 * rows and converts each row to a GameEntity, and mergeResultLiveData shows that list unchanged.
 * deleteGame updates the database and the list on screen together.
 */
package com.gh.gamecenter.history

import android.app.Application
import com.gh.common.history.HistoryDatabase
import com.gh.common.history.HistoryHelper
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.entity.GameEntity
import io.reactivex.Single

/**
 * Viewed games from the local history database, newest first, one page of 20 at a time.
 */
class HistoryGameListViewModel(application: Application) : ListViewModel<GameEntity, GameEntity>(application) {

    override fun provideDataSingle(page: Int): Single<List<GameEntity>> {
        return HistoryDatabase.instance.getGameDao()
                .getPagedGames(PAGE_SIZE, (page - 1) * PAGE_SIZE)
                .map { list -> list.map { it.convertHistoryGameEntityToGameEntity() } }
    }

    override fun mergeResultLiveData() {
        mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
    }

    /**
     * Removes the game from the database and from the list on screen at once, without reloading.
     */
    fun deleteGame(game: GameEntity) {
        HistoryHelper.deleteGameEntity(game.id)
        // If no list has loaded yet, only the database row is removed. Otherwise every entry with
        // that id is filtered out of the list.
        mListLiveData.value?.let { list ->
            val remaining = list.filter { it.id != game.id }
            // With the last record gone the page shows its empty state.
            if (remaining.isEmpty()) {
                mLoadStatusLiveData.value = LoadStatus.INIT_EMPTY
            }
            mListLiveData.value = remaining
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
