/*
 * Room type converter that stores a list of CommunityVideoEntity as Gson JSON text. A null column
 * or unparseable text reads back as a new empty ArrayList instead of null.
 */
package com.gh.gamecenter.room.converter

import androidx.room.TypeConverter
import com.gh.common.util.GsonUtils
import com.gh.gamecenter.qa.entity.CommunityVideoEntity
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class CommunityVideoConverter {

    @TypeConverter
    fun fromJson(json: String?): List<CommunityVideoEntity> {
        return json?.let {
            try {
                GsonUtils.getGson().fromJson<List<CommunityVideoEntity>>(json, object : TypeToken<List<CommunityVideoEntity>>() {
                }.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: ArrayList()
    }

    /**
     * A null list is stored as an empty string rather than as a JSON array.
     */
    @TypeConverter
    fun toJson(videoList: List<CommunityVideoEntity>?): String {
        return videoList?.let {
            GsonUtils.toJson(it)
        } ?: ""
    }

}
