package com.gh.gamecenter.qa.entity

import com.gh.gamecenter.entity.CommunityEntity
import com.google.gson.annotations.SerializedName

/**
 * 问题／回答历史版本列表
 */

data class QuestionHistoryEntity(
        @SerializedName("_id")
        val id: String = "",
        val title: String = "",
        val time: Long = 0L,
        val community: CommunityEntity = CommunityEntity()
)
