/*
 * Pairs a column id, from JSON column_id, with its refreshed game list.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class SubjectRefreshEntity(
        @SerializedName("column_id")
        val columnId: String = "",
        val games: List<GameEntity>
)
