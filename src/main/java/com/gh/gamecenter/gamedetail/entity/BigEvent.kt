/*
 * Gson-mapped event entry: timestamp, text, highlight flag from JSON "high_light", optional link.
 */
package com.gh.gamecenter.gamedetail.entity

import com.gh.gamecenter.entity.LinkEntity
import com.google.gson.annotations.SerializedName

class BigEvent(
        var time: Long = 0L,
        var content: String = "",
        @SerializedName("high_light")
        var highLight: Boolean = false,
        var link: LinkEntity? = null)
