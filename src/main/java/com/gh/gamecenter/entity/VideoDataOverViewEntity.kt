package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * 视频数据
 */
data class VideoDataOverViewEntity(
        var comment:Int = 0,
        var date:String = "",
        var fan:Int = 0,
        var favorite:Int = 0,
        var play:Int = 0,
        var share:Int = 0,
        @SerializedName("user_id")
        var userId:String = "",
        var vote:Int = 0,
        @SerializedName("yesterday_comment")
        var yesterdayComment:Int = 0,
        @SerializedName("yesterday_fan")
        var yesterdayFan:Int = 0,
        @SerializedName("yesterday_favorite")
        var yesterdayFavorite:Int = 0,
        @SerializedName("yesterday_play")
        var yesterdayPlay:Int = 0,
        @SerializedName("yesterday_share")
        var yesterdayShare:Int = 0,
        @SerializedName("yesterday_vote")
        var yesterdayVote:Int = 0
)
