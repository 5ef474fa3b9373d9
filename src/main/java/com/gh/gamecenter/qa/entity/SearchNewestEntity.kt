/*
 * Describes one entry of a newest-search result as read by Gson, with the JSON key "_id" filling
 * id.
 */
package com.gh.gamecenter.qa.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, giving empty strings, empty lists and default Questions and Count
 * objects.
 */
data class SearchNewestEntity(
        @SerializedName("_id")
        var id: String = "",
        var brief: String = "",
        var title: String = "",
        var type: String = "",
        var question: Questions = Questions(),
        val count: Count = Count(),
        var images: List<String> = arrayListOf(),
        val videos : List<CommunityVideoEntity> = arrayListOf()
)
