/*
 * Holds one custom column of a game detail page as parsed from JSON by Gson, with @SerializedName
 * mapping snake_case keys onto these properties. It carries only data, with no logic of its own.
 */
package com.gh.gamecenter.gamedetail.entity

import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.TagEntity
import com.google.gson.annotations.SerializedName

data class CustomColumn(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        @SerializedName("show_name")
        var showName: Boolean? = true,
        @SerializedName("name_icon")
        var nameIcon: String? = "",
        @SerializedName("name_link")
        var nameLink: LinkEntity? = null,
        var link: LinkEntity? = null,
        var order: Long? = 0,
        var title: Title? = null,
        var des: String? = "",
        @SerializedName("tag_des")
        var desFull: String? = null,
        @SerializedName("tag_des_brief")
        var desBrief: String? = "",
        @SerializedName("show_des_type")
        var showDesType: String? = "",
        @SerializedName("show_des_row_num")
        var showDesRowNum: Int? = 3,
        @SerializedName("show_info_tag")
        var showInfoTag: Boolean? = false,
        @SerializedName("show_info_tag_des")
        var showInfoTagDes: Boolean? = false,
        @SerializedName("show_info_tag_des_type")
        var showInfoTagDesType: String? = "",
        @SerializedName("info_tag")
        var infoTag: List<TagEntity>? = emptyList(),
        var time: Long? = 0,
        var isHtmlDes:Boolean? =true,
        var showExpandTagsHint:Boolean? = false
)
