/*
 * Room type converter between an ArrayList of strings and its JSON array text. Reading always
 * returns a new mutable ArrayList, which is empty when the column is null or unparseable.
 */
package com.gh.gamecenter.room.converter

import androidx.room.TypeConverter
import com.gh.common.util.GsonUtils
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class StringArrayListConverter {

    @TypeConverter
    fun fromJson(stringListJson: String?): ArrayList<String> {
        return ArrayList((stringListJson?.let {
            try {
                // Gson parses the text into an Array<String>, which the outer ArrayList
                // constructor then copies. A null parse result becomes an empty array here.
                GsonUtils.getGson().fromJson<Array<String>>(stringListJson, object : TypeToken<Array<String>>() {
                }.type) ?: arrayOf()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: arrayOf()).toList())
    }

    @TypeConverter
    fun toJson(stringList: ArrayList<String>?): String {
        return stringList?.let {
            GsonUtils.toJson(it)
        } ?: ""
    }
}
