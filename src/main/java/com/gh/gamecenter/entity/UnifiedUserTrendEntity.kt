/*
 * Holds the JSON result of a user's activity feed: optional lists of games, toolkits, gift packs
 * and community column answers.
 */
package com.gh.gamecenter.entity

import com.gh.gamecenter.qa.entity.AnswerEntity
import com.google.gson.annotations.SerializedName

data class UnifiedUserTrendEntity(

        var game: List<GameDetailEntity>?,

        var toolkit: List<ToolBoxEntity>?,

        var libao: List<LibaoEntity>?,

        @SerializedName("community_column_content")
        var communityColumnContents: List<AnswerEntity>?
)
