/*
 * Describes a push message payload for Gson, whose SerializedName keys map snake_case JSON onto
 * these properties. Because every parameter has a default, absent keys leave empty strings, zero
 * or null.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class PushMessageEntity(
        @SerializedName("display_type")
        var displayType: String = "",
        var extra: Extra? = null,
        @SerializedName("msg_id")
        var msgId: String = "",
        var body: Body? = null,
        @SerializedName("random_min")
        var randomMin: Int = 0
) {

    /**
     * Carries the nested MessageEntity, which stays null when the payload has no data.
     */
    data class Extra(
            var data: MessageEntity? = null
    )

    /**
     * The play_* switches are plain strings, not booleans.
     */
    data class Body(
            @SerializedName("after_open")
            var afterOpen: String = "",
            @SerializedName("play_lights")
            var playLights: String = "",
            var ticker: String = "",
            @SerializedName("play_vibrate")
            var playVibrate: String = "",
            var custom: String = "",
            var text: String = "",
            var title: String = "",
            @SerializedName("play_sound")
            var playSound: String = ""
    )
}
