package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.gh.gamecenter.entity.HistoryGameEntity

/**
 * Viewed games, keyed by id; viewing again replaces the row (and its orderTag).
 */
@Dao
interface GameDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(game: HistoryGameEntity)

    @Delete
    fun delete(game: HistoryGameEntity)
}
