/*
 * Room database of ExposureEvent rows, stored in a fixed file. Each createDatabase call builds a
 * new instance. A version change with no migration drops and recreates the tables.
 */
package com.gh.common.exposure

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [ExposureEvent::class], version = 1, exportSchema = false)
abstract class ExposureDatabase:RoomDatabase() {

    abstract fun exposureEventDao(): ExposureEventDao

    companion object {
        fun createDatabase(context: Context): ExposureDatabase {
            return Room.databaseBuilder(context, ExposureDatabase::class.java, "exposure_database")
                    .fallbackToDestructiveMigration()
                    .build()
        }
    }
}
