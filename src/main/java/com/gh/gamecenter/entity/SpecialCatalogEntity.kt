/*
 * Models a catalog entry read by Gson and parcelled through @Parcelize. It nests a link, which
 * carries a list of games, and an image.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SpecialCatalogEntity(
        @SerializedName("_id")
        var id: String = "",
        var type: String = "",
        var link: SpecialLink = SpecialLink(),
        var image: Image = Image()
) : Parcelable {

    @Parcelize
    data class SpecialLink(
            @SerializedName("_id")
            var id: String = "",
            var data: List<GameEntity> = listOf()
    ) : LinkEntity(), Parcelable

    @Parcelize
    data class Image(
            var url: String = "",
            var title: String = ""
    ) : Parcelable
}
