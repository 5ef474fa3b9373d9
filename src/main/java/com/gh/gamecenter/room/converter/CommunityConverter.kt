/*
 * Room type converter that stores a CommunityEntity as Gson JSON text and reads it back. Reading
 * gives an empty CommunityEntity() when the column is null, when the text fails to parse, or when
 * the parse yields null.
 */
package com.gh.gamecenter.room.converter

import androidx.room.TypeConverter
import com.gh.common.util.GsonUtils
import com.gh.gamecenter.entity.CommunityEntity
import com.google.gson.reflect.TypeToken

class CommunityConverter {

    @TypeConverter
    fun fromJson(json: String?): CommunityEntity {
        return json?.let {
            try {
                GsonUtils.getGson().fromJson<CommunityEntity>(json, object : TypeToken<CommunityEntity>() {
                }.type)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: CommunityEntity()
    }

    @TypeConverter
    fun toJson(community: CommunityEntity?): String {
        return community?.let {
            GsonUtils.toJson(it)
        } ?: ""
    }
}
