package com.gh.gamecenter.qa.entity

import com.gh.gamecenter.entity.Auth
import com.google.gson.annotations.SerializedName

// 推荐的关注
data class SuggestedFollowEntity(
        @SerializedName("_id")
        val id: String = "",
        val name: String = "",
        val icon: String = "",
        val isFollow: Boolean = false,
        val auth: Auth = Auth()
)
