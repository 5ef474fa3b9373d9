package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * Brief of a game found by one of its package names.
 */
data class GameDigestEntity(
        @SerializedName("_id")
        var id: String? = null,
        var name: String? = null
)
