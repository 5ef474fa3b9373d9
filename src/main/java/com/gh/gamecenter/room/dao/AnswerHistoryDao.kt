/*
 * Declares the AnswerEntity operations that AnswerHistoryDao_Impl carries out. Insert and delete
 * block the calling thread. The paged read returns an RxJava Single that queries only when
 * subscribed, on the subscriber's thread.
 */
package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.OnConflictStrategy
import com.gh.gamecenter.qa.entity.AnswerEntity
import io.reactivex.Single

/**
 * Viewed answers, keyed by primaryKey; viewing again replaces the row (and its orderTag).
 */
@Dao
interface AnswerHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(answer: AnswerEntity)

    @Delete
    fun delete(answer: AnswerEntity)

    /**
     * The most recently viewed answers first (by orderTag), e.g. (20, 0) gives the latest 20.
     */
    @Query("SELECT * FROM AnswerEntity ORDER BY orderTag DESC LIMIT :limit OFFSET :offset")
    fun getPagedAnswers(limit: Int, offset: Int): Single<List<AnswerEntity>>
}
