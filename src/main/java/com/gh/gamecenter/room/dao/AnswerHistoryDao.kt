package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.gh.gamecenter.qa.entity.AnswerEntity

/**
 * Viewed answers, keyed by primaryKey; viewing again replaces the row (and its orderTag).
 */
@Dao
interface AnswerHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(answer: AnswerEntity)

    @Delete
    fun delete(answer: AnswerEntity)
}
