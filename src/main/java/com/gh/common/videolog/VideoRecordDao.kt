package com.gh.common.videolog

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Video views kept for the video log upload. The table is the AppDatabase "VideoRecord" table.
 */
@Dao
interface VideoRecordDao {

    @Query("SELECT * FROM VideoRecord")
    fun getAll(): List<VideoRecordEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: VideoRecordEntity)

    @Delete
    fun deleteAll(entities: List<VideoRecordEntity>)
}
