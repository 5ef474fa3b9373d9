/*
 * Room type converters that store a UserEntity column as Gson JSON text and rebuild it on read;
 * each call creates its own Gson instance, so no state is shared between calls.
 */
package com.gh.gamecenter.room.converter;

import androidx.room.TypeConverter;

import com.gh.gamecenter.entity.UserEntity;
import com.google.gson.Gson;

public class AnswerUserConverter {
    @TypeConverter
    // Room 调用这个方法将实体类转换为 Json 字符串
    public static String userToJson(UserEntity user) {
        Gson gson = new Gson();
        return gson.toJson(user);
    }

    @TypeConverter
    // Room 调用这个方法将 Json 字符串转换为实体类
    public static UserEntity userFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, UserEntity.class);
    }
}
