/*
 * Room type converter between an ArrayList of TagStyleEntity and JSON array text. Reading parses
 * through a Gson Array<TagStyleEntity> and copies the result into a new mutable ArrayList.
 */
package com.gh.gamecenter.room.converter

import androidx.room.TypeConverter
import com.gh.common.util.GsonUtils
import com.gh.gamecenter.entity.TagStyleEntity
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class TagStyleListConverter {

    @TypeConverter
    fun fromJson(json: String?): ArrayList<TagStyleEntity> {
        // Null input, a failed parse and a null parse result all end up as an empty array, so
        // callers never receive null.
        return ArrayList((json?.let {
            try {
                GsonUtils.getGson().fromJson<Array<TagStyleEntity>>(json, object : TypeToken<Array<TagStyleEntity>>() {
                }.type) ?: arrayOf()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: arrayOf()).toList())
    }

    @TypeConverter
    fun toJson(list: ArrayList<TagStyleEntity>?): String {
        return list?.let {
            GsonUtils.toJson(it)
        } ?: ""
    }

}
