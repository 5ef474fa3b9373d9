/*
 * Gson-mapped notice entry: the JSON key _id binds to id, the other keys bind by name, and time
 * and overtime stay unparsed strings.
 */
package com.gh.gamecenter.gamedetail.entity

import com.google.gson.annotations.SerializedName

data class NoticeEntity(
        @SerializedName("_id")
        var id: String = "",
        var title: String = "",
        var type: String = "",
        var time: String = "",
        var overtime: String = ""
)
