package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * An option of a game's version request ("求版本"): its name, how many users asked for it, and
 * whether the current user did (me.isVersionRequested).
 */
data class VersionVoteEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var vote: Int = 0,
        var me: MeEntity? = null
)
