/*
 * Game record filled by Gson from "_id", "ori_icon" and "icon_subscript", with relation defaulting
 * to an empty list.
 */
package com.gh.gamecenter.qa.entity

import com.google.gson.annotations.SerializedName

class CommunitiesGameEntity {

    @SerializedName(value = "_id")
    var id: String? = null
    var name: String? = null
    var icon: String? = null

    @SerializedName(value = "ori_icon")
    var rawIcon: String? = null

    @SerializedName(value = "icon_subscript")
    var iconSubscript: String? = null
    var relation: ArrayList<String> = ArrayList()

    /**
     * Prefers rawIcon, falls back to icon, and returns "" when both are null.
     */
    fun getRawIconIfExisted() = if (rawIcon != null) {
        rawIcon
    } else {
        icon
    } ?: ""
}
