/*
 * Holds one home-page content entry read from JSON by Gson, with snake_case keys mapped to
 * camelCase properties and an optional linked game, column or list of top comments.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so keys missing from the JSON leave empty strings or null.
 */
data class HomeContent(
        @SerializedName("link_type")
        val linkType: String = "",
        @SerializedName("link_id")
        val linkId: String = "",
        @SerializedName("link_text")
        val linkText: String = "",
        @SerializedName("link_game")
        val linkGame: GameEntity? = null,
        @SerializedName("link_column")
        val linkColumn: SubjectEntity? = null,
        @SerializedName("link_top_game_comment")
        val linkTopGameComment: List<AmwayCommentEntity>? = null
)
