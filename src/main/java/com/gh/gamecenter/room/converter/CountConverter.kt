/*
 * Room type converter that stores a Count as Gson JSON text and reads it back. Reading gives a
 * fresh Count() for a null column, a failed parse, or a parse that yields null.
 */
package com.gh.gamecenter.room.converter

import androidx.room.TypeConverter
import com.gh.common.util.GsonUtils
import com.gh.gamecenter.qa.entity.Count
import com.google.gson.reflect.TypeToken

class CountConverter {

    @TypeConverter
    fun fromJson(json: String?): Count {
        return json?.let {
            try {
                GsonUtils.getGson().fromJson<Count>(json, object : TypeToken<Count>() {
                }.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: Count()
    }

    @TypeConverter
    fun toJson(count: Count?): String {
        return count?.let {
            GsonUtils.toJson(it)
        } ?: ""
    }
}
