/*
 * Declares the news-history operations that NewsHistoryDao_Impl carries out: insert or replace one
 * article, delete one, and read a page as an RxJava Single.
 */
package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.OnConflictStrategy
import com.gh.gamecenter.entity.NewsEntity
import io.reactivex.Single

/**
 * Viewed news articles, keyed by id; viewing again replaces the row (and its orderTag).
 */
@Dao
interface NewsHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(news: NewsEntity)

    /**
     * Matches by id alone, so only the id of the passed entity matters.
     */
    @Delete
    fun delete(news: NewsEntity)

    /**
     * The most recently viewed news articles first (by orderTag), e.g. (20, 0) gives the latest 20.
     */
    @Query("SELECT * FROM NewsEntity ORDER BY orderTag DESC LIMIT :limit OFFSET :offset")
    fun getPagedNews(limit: Int, offset: Int): Single<List<NewsEntity>>
}
