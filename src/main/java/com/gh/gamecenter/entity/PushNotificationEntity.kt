/*
 * Describes a push notification payload as nested Gson-mapped data classes. The top level holds
 * the display type, message id and random_min, Body carries the shown text and play flags, and
 * Extra wraps Data with the push id, a Condition and a LinkEntity. @SerializedName maps snake_case
 * JSON keys onto camelCase properties, and unannotated properties use their own names as keys.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class PushNotificationEntity(
    @SerializedName("display_type")
    var displayType: String = "",
    var extra: Extra? = null,
    @SerializedName("msg_id")
    var msgId: String = "",
    var body: Body? = null,
    @SerializedName("random_min")
    var randomMin: Int? = 0
) {
    data class Extra(
        var data: Data? = null
    )

    data class Body(
        @SerializedName("after_open")
        var afterOpen: String? = "",
        @SerializedName("play_lights")
        var playLights: String? = "",
        var ticker: String? = "",
        @SerializedName("play_vibrate")
        var playVibrate: String? = "",
        var custom: String? = "",
        var text: String? = "",
        var title: String? = "",
        @SerializedName("play_sound")
        var playSound: String? = ""
    )

    data class Data(
        @SerializedName("push_id")
        var pushId: String? = "",
        var condition: Condition? = null,
        @SerializedName("message_id")
        var messageId: String? = "",
        var link: LinkEntity? = null
    ) {
        /**
         * The JSON key package is mapped to packageName because package is a hard keyword in
         * Kotlin.
         */
        data class Condition(
            @SerializedName("package")
            var packageName: String = "",
            var ghzs: Ghzs? = null
        )

        data class Ghzs(
            var channel: String? = "",
            var version: String? =""
        )
    }
}
