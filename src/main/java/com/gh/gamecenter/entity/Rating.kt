/*
 * Holds rating data for Gson: stars, device, a MeEntity, the user's own comment and a service
 * comment, plus comment and fold counts. @SerializedName maps JSON keys such as comment onto
 * myComment.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

class Rating(
    val star: Star = Star(),
    val device: String = "",
    val me: MeEntity = MeEntity(),
    var isExistComment: Boolean = true,
    @SerializedName("service_comment")
    var serviceComment: RatingComment? = null,
    @SerializedName("comment")
    var myComment: RatingComment? = null,
    @SerializedName("comment_count")
    var commentCount: Int = 0,
    @SerializedName("ignore_comment")
    var ignoreComment: Boolean = false,
    @SerializedName("comment_description")
    var commentDescription: String = "",
    @SerializedName("fold_count")
    var foldCount: Int = 0
)
