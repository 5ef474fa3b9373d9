package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.gh.gamecenter.entity.NewsEntity

/**
 * Viewed news articles, keyed by id; viewing again replaces the row (and its orderTag).
 */
@Dao
interface NewsHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(news: NewsEntity)

    @Delete
    fun delete(news: NewsEntity)
}
