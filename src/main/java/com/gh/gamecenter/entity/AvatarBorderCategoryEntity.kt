package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

/**
 * One tab of the avatar-frame picker: a named group of frames, as the server lists them.
 */
data class AvatarBorderCategoryEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        @SerializedName("icon_borders")
        var borders: List<AvatarBorderEntity> = ArrayList()
)
