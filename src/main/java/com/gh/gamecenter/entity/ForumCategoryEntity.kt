/*
 * Forum category parsed by Gson, its id read from the "_id" key.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class ForumCategoryEntity(
    @SerializedName("_id")
    var id: String = "",
    var name: String = ""
)
