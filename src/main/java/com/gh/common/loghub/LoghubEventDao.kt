/*
 * Room access to stored loghub events: insert overwrites a row with the same id, loadAll reads
 * every row, and delete removes rows matched by id.
 */
package com.gh.common.loghub

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * Loghub events waiting for upload; the rows survive a restart and are deleted once uploaded.
 */
@Dao
interface LoghubEventDao {

    @Query("SELECT * FROM loghub_events")
    fun loadAll(): List<LoghubEvent>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: LoghubEvent)

    @Delete
    fun delete(events: List<LoghubEvent>)
}
