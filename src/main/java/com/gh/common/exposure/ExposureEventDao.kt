/*
 * Room access to stored exposure events: insert overwrites a row with the same id, getAll reads
 * every row, and deleteMany removes rows matched by id.
 */
package com.gh.common.exposure

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Exposure events waiting for upload; the rows survive a restart and are deleted once uploaded.
 */
@Dao
interface ExposureEventDao {

    @Query("SELECT * FROM exposureEvent")
    fun getAll(): List<ExposureEvent>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: ExposureEvent)

    @Delete
    fun deleteMany(events: List<ExposureEvent>)
}
