/*
 * Holds per-game video summary data parsed by Gson; defaults make missing fields empty strings or
 * zero.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * likeCount is filled from the JSON key vote_count.
 */
data class GameVideoInfo(
        var game: SimpleGame? = null,
        @SerializedName("game_name")
        val gameName: String = "",
        @SerializedName("game_icon")
        val gameIcon: String = "",
        @SerializedName("name_suffix")
        var nameSuffix: String? = null,
        @SerializedName("video_count")
        val videoCount: Int = 0,
        @SerializedName("vote_count")
        val likeCount: Int = 0
)
