/*
 * Video tag with its id and name, where the id is read from the JSON key "_id".
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class VideoTagEntity(
    @SerializedName("_id")
    val id: String,
    val name: String

)
