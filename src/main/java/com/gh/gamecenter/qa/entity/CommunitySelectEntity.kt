/*
 * Community entry that Gson maps from "_id" and "refresh_sort". Every field has a default, so a
 * missing key leaves "", 0 or an empty game and me. Only status may be null.
 */
package com.gh.gamecenter.qa.entity

import com.gh.gamecenter.entity.MeEntity
import com.google.gson.annotations.SerializedName

data class CommunitySelectEntity(
        @SerializedName(value = "_id")
        var id: String = "",
        var name: String = "",
        var status: String? = "",
        @SerializedName(value = "refresh_sort")
        var refreshSort: String = "",
        var vote: Int = 0,
        var game: CommunitiesGameEntity = CommunitiesGameEntity(),
        var me: MeEntity = MeEntity()
)
