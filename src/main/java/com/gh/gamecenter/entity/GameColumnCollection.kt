package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A collection of game columns. style tells how its links are shown: "top" as subject tabs,
 * "1-2" as a two-column grid, otherwise as a single column.
 */
data class GameColumnCollection(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var style: String = ""
)
