package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.gh.gamecenter.qa.entity.ArticleEntity

/**
 * Viewed community articles, keyed by id; viewing again replaces the row (and its orderTag).
 */
@Dao
interface ArticleHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(article: ArticleEntity)

    @Delete
    fun delete(article: ArticleEntity)
}
