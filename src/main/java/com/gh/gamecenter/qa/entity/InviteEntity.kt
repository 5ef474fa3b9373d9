/*
 * Gson-read invite entry: identity, answer and vote counts, auth, badge and follow state, each
 * nullable with a default.
 */
package com.gh.gamecenter.qa.entity

import com.gh.gamecenter.entity.Auth
import com.gh.gamecenter.entity.Badge
import com.gh.gamecenter.entity.MeEntity
import com.google.gson.annotations.SerializedName

/**
 * Properties without an annotation use their own names as JSON keys; only id and isFollowers are
 * renamed.
 */
data class InviteEntity(
        @SerializedName("_id")
        var id: String? = null,
        var icon: String? = null,
        var name: String? = null,
        var count: Count? = null,
        var me: MeEntity? = null,
        var description: String? = null,
        var auth: Auth? = null,
        var isHeaderItem: Boolean? = false,
        var headerName: String? = "",
        @SerializedName("is_followers")
        var isFollowers: Boolean? = false,
        val badge: Badge? = null
) {
    /**
     * Either count stays 0 when its key is absent.
     */
    data class Count(
            var answer: Int? = 0,
            var vote: Int? = 0
    )
}
