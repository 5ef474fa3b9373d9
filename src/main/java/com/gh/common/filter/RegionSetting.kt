/*
 * Gson model of the region configuration: sets of mirrored and blocked game ids plus a channel
 * category rule with an on/off flag.
 */
package com.gh.common.filter

import com.google.gson.annotations.SerializedName

data class RegionSetting(
    @SerializedName("game_mirror")
    var mirrorGameIdSet: HashSet<String>,

    @SerializedName("game_block")
    var filterGameIdSet: HashSet<String>,

    @SerializedName("channel_control")
    var channelControl: ChannelControl
) {
    data class ChannelControl(
        @SerializedName("game_category")
        var gameCategory: String,

        @SerializedName("effect")
        var effect: Boolean
    )
}
