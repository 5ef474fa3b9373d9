/*
 * Room row, keyed by local file path, that keeps the file's MD5 and the object domain and key it
 * uploads to.
 */
package com.gh.gamecenter.video.upload

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "t_oss_upload_entity")
data class UploadEntity(
        @PrimaryKey
        val uploadFilePath: String,
        val fileMD5: String?,
        val domain: String,
        val key: String,
        /**
         * true时表示已上传完成，再次上传同一文件（MD5一致）时直接返回地址
         */
        var success: Boolean
)
