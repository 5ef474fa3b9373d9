/*
 * Room type converters that store a List<String> column as a Gson JSON array string and parse it
 * back into an ArrayList on read; for example, ["a","b"] is read back as a two-element list.
 */
package com.gh.gamecenter.room.converter;

import androidx.room.TypeConverter;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ListStringConverter {
    @TypeConverter
    // Room 调用这个方法将实体类转换为 Json 字符串
    public static String listToJson(List<String> list) {
        Gson gson = new Gson();
        return gson.toJson(list);
    }

    @TypeConverter
    // Room 调用这个方法将 Json 字符串转换为实体类
    public static List<String> listFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, ArrayList.class);
    }
}
