/*
 * Holds a user's badge as Gson maps it from JSON, with the same action type that Badge uses and a
 * nested receive record.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * The JSON key _id maps to id.
 */
data class BadgeEntity(@SerializedName("_id") var id: String = "",
                       var expire: Int = 0,
                       var icon: String = "",
                       var name: String = "",
                       var time: Int = 0,
                       val wear: Boolean = false,
                       var image: String = "",
                       var actions: List<BadgeAction>? = null,
                       var receive: BadgeReceive? = null)
