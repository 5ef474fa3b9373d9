/*
 * Room type converter that stores a TimeEntity as Gson JSON text. Reading returns TimeEntity()
 * instead of null when the column is null, malformed, or parses to null.
 */
package com.gh.gamecenter.room.converter

import androidx.room.TypeConverter
import com.gh.common.util.GsonUtils
import com.gh.gamecenter.qa.entity.TimeEntity
import com.google.gson.reflect.TypeToken

class TimeConverter {

    @TypeConverter
    fun fromJson(json: String?): TimeEntity {
        return json?.let{
            try {
                GsonUtils.getGson().fromJson<TimeEntity>(json, object : TypeToken<TimeEntity>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
                 null
            }
        }?: TimeEntity()
    }

    /**
     * A null entity is written as an empty string.
     */
    @TypeConverter
    fun toJson(time: TimeEntity?): String {
        return time?.let {
            GsonUtils.toJson(it)
        } ?: ""
    }
}
