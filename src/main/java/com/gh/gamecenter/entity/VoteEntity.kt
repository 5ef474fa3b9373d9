/*
 * Mutable vote count, defaulting to 0, plus a flag read from the JSON key "is_guide_follow".
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class VoteEntity(
    var vote: Int? = 0,

    @SerializedName("is_guide_follow")
    var isGuideFollow: Boolean = false
)
