/*
 * Describes one entry of a hottest-search result as read by Gson, where the JSON keys "_id" and
 * "top_search_type" fill the renamed fields id and topSearchType.
 */
package com.gh.gamecenter.qa.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so the class also gets a no-argument constructor that starts with
 * empty strings and lists.
 */
data class SearchHottestEntity(
        @SerializedName("_id")
        var id: String = "",
        var brief: String = "",
        var question: Questions = Questions(),
        val count: Count = Count(),
        var images: List<String> = arrayListOf(),
        val title: String = "",
        val name: String = "",
        val icon: String = "",
        val description: String = "",
        @SerializedName("top_search_type")
        val topSearchType: String = "",
        val type: String = "",
        val videos : List<CommunityVideoEntity> = arrayListOf()
)
