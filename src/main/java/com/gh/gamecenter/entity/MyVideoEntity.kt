package com.gh.gamecenter.entity

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * A video as listed for a user or a game, and as a row of the watched-video history (table
 * MyVideoEntity). status is the review state ("pending", "pass", ...); length is the duration;
 * time is when it was watched; videoStreamRecord is 1 when it was watched in the choiceness or
 * hot stream.
 */
@Parcelize
data class MyVideoEntity(
        @SerializedName("_id")
        var id: String = "",
        var poster: String = "",
        var url: String = "",
        var vote: Int = 0,
        var length: Long = 0,
        var status: String = "",
        var title: String = "",
        @SerializedName("comment_count")
        var commentCount: Int = 0,
        var user: User = User(),
        var time: Long = 0,
        var videoStreamRecord: Int = 0
) : Parcelable
