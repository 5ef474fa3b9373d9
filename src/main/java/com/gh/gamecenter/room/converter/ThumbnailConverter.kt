/*
 * Room type converter that stores a ThumbnailEntity as Gson JSON text and reads it back. Reading
 * gives a default ThumbnailEntity() when the column is null, the text fails to parse, or the parse
 * yields null.
 */
package com.gh.gamecenter.room.converter

import androidx.room.TypeConverter
import com.gh.common.util.GsonUtils
import com.gh.gamecenter.entity.ThumbnailEntity
import com.google.gson.reflect.TypeToken

class ThumbnailConverter {

    @TypeConverter
    fun fromJson(json: String?): ThumbnailEntity {
        return json?.let {
            try {
                GsonUtils.getGson().fromJson<ThumbnailEntity>(json, object : TypeToken<ThumbnailEntity>() {
                }.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: ThumbnailEntity()
    }

    @TypeConverter
    fun toJson(thumbnail: ThumbnailEntity?): String {
        return thumbnail?.let {
            GsonUtils.toJson(it)
        } ?: ""
    }
}
