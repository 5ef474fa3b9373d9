/*
 * Holds one user entry of a followers or fans list, filled by Gson from JSON; every parameter has
 * a default, so missing keys keep them.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class FollowersOrFansEntity(
        @SerializedName("_id")
        val id: String = "",
        val icon: String = "",
        val name: String = "",
        var introduce: String? = "",
        val count: Count = Count(),
        val me: MeEntity = MeEntity(),
        val auth: Auth = Auth(),
        val badge: Badge? = null,
        @SerializedName("icon_border_url")
        val border: String = ""
) {
    /**
     * Per-user totals of votes, answers and fans, each zero when absent.
     */
    data class Count(
            val vote: Int = 0,
            val answer: Int = 0,
            val fans: Int = 0
    )
}
