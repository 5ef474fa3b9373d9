/*
 * Declares the three operations on HomePluggableFilterEntity rows: read all of them, store one,
 * delete one.
 */
package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gh.gamecenter.entity.HomePluggableFilterEntity

/**
 * The user's choices about plugin-update reminders, one row per package.
 */
@Dao
interface HomePluggableFilterDao {

    @Query("SELECT * FROM HomePluggableFilterEntity")
    fun getAll(): List<HomePluggableFilterEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(filter: HomePluggableFilterEntity)

    /**
     * Deletes the row with the same package name; the entity's other fields are not compared.
     */
    @Delete
    fun delete(filter: HomePluggableFilterEntity)
}
