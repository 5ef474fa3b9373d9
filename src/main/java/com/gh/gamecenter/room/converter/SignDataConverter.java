/*
 * Room type converters for a SignEntity.Data column, which is serialized to Gson JSON on write and
 * deserialized on read; each call builds its own Gson instance.
 */
package com.gh.gamecenter.room.converter;

import androidx.room.TypeConverter;

import com.gh.gamecenter.entity.SignEntity;
import com.google.gson.Gson;

public class SignDataConverter {
    @TypeConverter
    public static String signDataToJson(SignEntity.Data data) {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    @TypeConverter
    public static SignEntity.Data signDataFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SignEntity.Data.class);
    }
}
