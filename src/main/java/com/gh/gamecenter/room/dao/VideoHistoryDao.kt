/*
 * Declares the video-history operations: insert or replace one video, delete one, and read a page
 * ordered by time as an RxJava Single.
 */
package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gh.gamecenter.entity.MyVideoEntity
import io.reactivex.Single

/**
 * Watched videos, keyed by id; watching again replaces the row (and its time).
 */
@Dao
interface VideoHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(video: MyVideoEntity)

    /**
     * Matches by id alone; the other fields of the entity are ignored.
     */
    @Delete
    fun delete(video: MyVideoEntity)

    /**
     * The most recently watched videos first, e.g. (100, 0) gives the latest 100.
     */
    @Query("SELECT * FROM MyVideoEntity ORDER BY time DESC LIMIT :limit OFFSET :offset")
    fun getRecent(limit: Int, offset: Int): Single<List<MyVideoEntity>>
}
