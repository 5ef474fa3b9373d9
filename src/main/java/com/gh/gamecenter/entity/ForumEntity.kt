/*
 * Forum list item parsed by Gson, with the follow flag read from "is_follow".
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class ForumEntity(
        @SerializedName("_id")
        var id: String = "",
        var game: SimpleGame = SimpleGame(),
        var name: String = "",
        @SerializedName("is_follow")
        var isFollow: Boolean = false,
        var isRecommend: Boolean = false
)
