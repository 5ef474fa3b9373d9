/*
 * A Room database holding the queued LoghubEvent rows, built by createDatabase and exposing their
 * DAO.
 */
package com.gh.common.loghub

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [LoghubEvent::class], version = 1, exportSchema = false)
abstract class LoghubDatabase : RoomDatabase() {

    companion object {
        fun createDatabase(context: Context): LoghubDatabase {
            // A version change drops and recreates the tables instead of migrating them, so unsent
            // events are lost.
            return Room.databaseBuilder(context, LoghubDatabase::class.java, "gh_loghub_database")
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }

    abstract fun getEventDao(): LoghubEventDao
}
