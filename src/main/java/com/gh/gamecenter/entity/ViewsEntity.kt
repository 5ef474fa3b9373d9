package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * Number of views of an article.
 */
data class ViewsEntity(
        @SerializedName("_id")
        var id: String = "",
        var views: Int = 0
)
