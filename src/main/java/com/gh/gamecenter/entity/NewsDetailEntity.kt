/*
 * Holds one news article for its detail page, filled from JSON; @SerializedName maps the keys
 * "_id" and "time" onto id and publishOn.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A news article as the news detail page shows it: title, author, publish time (epoch seconds)
 * and the HTML body.
 */
class NewsDetailEntity {
    @SerializedName("_id")
    var id: String = ""
    var title: String? = null
    var author: String? = null
    @SerializedName("time")
    var publishOn: Long = 0
    var content: String? = null
    var type: String? = null
    @SerializedName("game_name")
    var gameName: String? = null
}
