/*
 * Gson-mapped entry where the game_id, game_name and game_icon JSON keys fill camelCase
 * properties, next to an unrenamed type field.
 */
package com.gh.gamecenter.qa.entity

import com.google.gson.annotations.SerializedName

data class EditorInsertDefaultEntity(
        @SerializedName("game_id")
        val gameId: String = "",
        @SerializedName("game_name")
        val gameName: String = "",
        @SerializedName("game_icon")
        val gameIcon: String = "",
        val type: String = "")
