package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * The current user's state of a gift pack: status is the claim state, beforeStatus the state
 * before logging in, code the claimed code; available and total are the counts left and issued.
 */
data class LibaoStatusEntity(
        @SerializedName("_id")
        var id: String? = null,
        var status: String? = null,
        @SerializedName("before_status")
        var beforeStatus: String? = null,
        var code: String? = null,
        var available: Int = 0,
        var total: Int = 0
)
