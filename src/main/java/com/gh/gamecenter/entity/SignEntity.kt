package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * A user's sign-in state (table SignEntity): experience gained, days signed in a row, the
 * experience coefficient and the time of the last sign-in. data is stored as JSON through
 * SignDataConverter.
 */
data class SignEntity(
        @SerializedName("_id")
        var id: String = "",
        var experience: Int = 0,
        @SerializedName("serial_sign")
        var serialSign: Int = 0,
        var coefficients: Int = 0,
        @SerializedName("last_time")
        var lastTime: Long = 0,
        var title: String? = null,
        var data: Data? = null
) {

    /**
     * The reward shown for the sign-in: a title and the link it opens.
     */
    data class Data(
            var title: String? = null,
            var link: LinkEntity? = null
    )
}
