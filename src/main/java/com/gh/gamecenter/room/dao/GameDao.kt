/*
 * Declares the HistoryGameEntity operations that GameDao_Impl carries out. Insert and delete block
 * the calling thread. The paged read returns an RxJava Single that queries only when subscribed,
 * so the subscriber's scheduler picks the thread.
 */
package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.OnConflictStrategy
import com.gh.gamecenter.entity.HistoryGameEntity
import io.reactivex.Single

/**
 * Viewed games, keyed by id; viewing again replaces the row (and its orderTag).
 */
@Dao
interface GameDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(game: HistoryGameEntity)

    @Delete
    fun delete(game: HistoryGameEntity)

    /**
     * The most recently viewed games first (by orderTag), e.g. (20, 0) gives the latest 20.
     */
    @Query("SELECT * FROM HistoryGameEntity ORDER BY orderTag DESC LIMIT :limit OFFSET :offset")
    fun getPagedGames(limit: Int, offset: Int): Single<List<HistoryGameEntity>>
}
