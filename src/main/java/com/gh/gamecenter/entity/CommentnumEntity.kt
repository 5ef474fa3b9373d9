package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * Number of comments of an article.
 */
data class CommentnumEntity(
        @SerializedName("_id")
        var id: String? = null,
        var num: Int = 0
)
