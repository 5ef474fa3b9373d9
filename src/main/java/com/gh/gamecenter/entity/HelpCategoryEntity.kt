/*
 * Groups help entries under one category for Gson parsing.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * id accepts either _id or qa_id, and the contents array fills helpEntities, which defaults to an
 * empty list.
 */
data class HelpCategoryEntity(
        @SerializedName(value = "_id", alternate = ["qa_id"])
        val id: String = "",
        val icon: String = "",
        val name: String = "",
        @SerializedName("contents")
        val helpEntities: ArrayList<HelpEntity> = arrayListOf()
)
