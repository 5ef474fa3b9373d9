/*
 * Room type converter between User and JSON text that creates a new Gson for each call. A parse
 * that returns null becomes User().
 */
package com.gh.gamecenter.room.converter

import androidx.room.TypeConverter
import com.gh.gamecenter.entity.User
import com.google.gson.Gson

class UserConverter {

    @TypeConverter
    fun toJson(user: User?): String {
        return Gson().toJson(user) ?: ""
    }

    @TypeConverter
    fun fromJson(userStr: String?): User {
        return Gson().fromJson(userStr, User::class.java) ?: User()
    }

}
