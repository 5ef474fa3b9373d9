/*
 * Forum detail parsed by Gson: the game, moderators, links read from the "top" key and an optional
 * zone from "zone_tab".
 */
package com.gh.gamecenter.entity

import com.gh.gamecenter.gamedetail.entity.ZoneEntity
import com.google.gson.annotations.SerializedName

data class ForumDetailEntity(
    @SerializedName("_id")
    var id: String = "",
    var game: SimpleGame = SimpleGame(),
    var background: String = "",
    var name: String = "",
    var moderator: ArrayList<UserEntity> = ArrayList(),
    @SerializedName("top")
    var topLink: ArrayList<LinkEntity> = ArrayList(),
    @SerializedName("zone_tab")
    var zone: ZoneEntity? = null,
    var me: MeEntity = MeEntity()
)
