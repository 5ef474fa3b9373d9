/*
 * Describes an avatar border with an id, image URL and name, which Gson builds from JSON and
 * Android components pass along as a Parcelable.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Gson fills url from either icon_border_url or url, and writes it back under icon_border_url.
 */
data class AvatarBorderEntity(
        @SerializedName("_id")
        var id: String = "",
        @SerializedName(value = "icon_border_url", alternate = ["url"])
        var url: String = "",
        var name: String = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    /**
     * The order id, url, name must match the reading constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AvatarBorderEntity> {
        override fun createFromParcel(parcel: Parcel): AvatarBorderEntity {
            return AvatarBorderEntity(parcel)
        }

        override fun newArray(size: Int): Array<AvatarBorderEntity?> {
            return arrayOfNulls(size)
        }
    }
}
