/*
 * Holds a game's detail fields for Gson, where the SerializedName annotations map snake_case JSON
 * keys onto the camelCase properties.
 */
package com.gh.gamecenter.gamedetail.entity

import com.gh.gamecenter.entity.TagStyleEntity
import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so a key missing from the JSON keeps an empty string, an empty
 * list, zero or null.
 */
data class GameInfo(
        @SerializedName("download_status") var downloadStatus: String = "",
        @SerializedName("top_tag") var topTags: ArrayList<TagStyleEntity> = ArrayList(),
        var version: String = "",
        @SerializedName("request_update_status") var requestUpdateStatus: String = "",
        @SerializedName("update_time") var updateTime: Long = 0,
        var size: String = "",
        var contact: Contact? = null,
        var manufacturer: String = "",
        var permissions: List<Permission>? = null)
