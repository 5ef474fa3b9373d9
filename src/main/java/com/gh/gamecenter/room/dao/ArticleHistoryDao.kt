/*
 * Declares the ArticleEntity operations that ArticleHistoryDao_Impl carries out. Insert and delete
 * block the calling thread. The paged read returns an RxJava Single that queries only when
 * subscribed, so the subscriber's scheduler picks the thread.
 */
package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.OnConflictStrategy
import com.gh.gamecenter.qa.entity.ArticleEntity
import io.reactivex.Single

/**
 * Viewed community articles, keyed by id; viewing again replaces the row (and its orderTag).
 */
@Dao
interface ArticleHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(article: ArticleEntity)

    @Delete
    fun delete(article: ArticleEntity)

    /**
     * The most recently viewed community articles first (by orderTag), e.g. (20, 0) gives the latest 20.
     */
    @Query("SELECT * FROM ArticleEntity ORDER BY orderTag DESC LIMIT :limit OFFSET :offset")
    fun getPagedArticles(limit: Int, offset: Int): Single<List<ArticleEntity>>
}
