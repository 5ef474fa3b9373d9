package com.gh.gamecenter.qa.entity

import com.google.gson.annotations.SerializedName

/**
 * 问题／回答历史版本详情
 */

data class QuestionHistoryDetailEntity(
        @SerializedName("_id")
        val id: String = "",
        val title: String = "",
        val time: Long = 0L,
        @SerializedName("description")
        val desc: String = "",
        val images: List<String> = arrayListOf(),
        val modifier: ModifierEntity = ModifierEntity(),
        val tags: List<String> = arrayListOf(),
        @SerializedName("prev_version_id")
        var prevVersionId: String = "",
        @SerializedName("next_version_id")
        var nextVersionId: String = ""
)
