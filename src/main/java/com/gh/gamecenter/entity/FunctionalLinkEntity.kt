package com.gh.gamecenter.entity

import androidx.annotation.DrawableRes
import com.google.gson.annotations.SerializedName

/**
 * One entry of the personal page. type names the function it opens ("我的游戏", "设置", ...);
 * logo is a local drawable for the built-in entries; remind marks an entry the user has not
 * opened yet; checkSum comes with the "设置" entry.
 */
data class FunctionalLinkEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var type: String = "",
        @DrawableRes
        var logo: Int = 0,
        var remind: Boolean = false,
        @SerializedName("check_sum")
        var checkSum: CheckSumEntity? = null
)
