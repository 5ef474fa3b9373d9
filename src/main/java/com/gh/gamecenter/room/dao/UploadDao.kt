/*
 * Declares upload-record storage: insert replaces a conflicting row, and both lookups filter on
 * the uploadFilePath column.
 */
package com.gh.gamecenter.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.gh.gamecenter.video.upload.UploadEntity

/**
 * Upload records keyed by the local file path.
 */
@Dao
interface UploadDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(uploadEntity: UploadEntity)

    @Query("delete from UploadEntity WHERE uploadFilePath = :uploadFilePath")
    fun deleteByPath(uploadFilePath: String)

    /**
     * Returns null when no row has this path.
     */
    @Query("select * from UploadEntity where uploadFilePath = :uploadFilePath")
    fun findByPath(uploadFilePath: String): UploadEntity?
}
