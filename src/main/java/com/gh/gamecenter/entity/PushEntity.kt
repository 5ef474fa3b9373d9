/*
 * Models a push message: top-level delivery fields plus an optional nested Body with notification
 * display flags and a custom parameter string.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * body defaults to null, so readers must check it before use.
 */
data class PushEntity(

        @SerializedName("display_type")
        var displayType: String = "",
//        标记推送消息
        @SerializedName("msg_id")
        var msgId: String = "",
//        体内内容
        var body: Body? = null,

        @SerializedName("random_min")
        var randomMin: Int = 0) {

    /**
     * Every Body field defaults to an empty string, so a key missing from the JSON leaves an empty
     * value.
     */
    data class Body(
//          点击后的行为
            @SerializedName("after_open")
            var afterOpen: String = "",
//          通知栏开启呼吸灯
            @SerializedName("play_lights")
            var playLights: String = "",
//          场景描述
            var ticker: String = "",
//          通知栏开启震动
            @SerializedName("play_vibrate")
            var playVibrate: String = "",
//          推送参数
            var custom: String = "",
//          上拉框副标题
            var text: String = "",
//          上拉框标题
            var title: String = "",

            @SerializedName("play_sound")
            var playSound: String = "")
}
