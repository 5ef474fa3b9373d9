/*
 * Room type converters that persist a Questions object as Gson JSON text and deserialize it on
 * read; a null column value comes back as null, because Gson returns null for null input.
 */
package com.gh.gamecenter.room.converter;

import androidx.room.TypeConverter;

import com.gh.gamecenter.qa.entity.Questions;
import com.google.gson.Gson;

public class QuestionsConverter {
    @TypeConverter
    // Room 调用这个方法将实体类转换为 Json 字符串
    public static String questionsToJson(Questions questions) {
        Gson gson = new Gson();
        return gson.toJson(questions);
    }

    @TypeConverter
    // Room 调用这个方法将 Json 字符串转换为实体类
    public static Questions questionsFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, Questions.class);
    }
}
