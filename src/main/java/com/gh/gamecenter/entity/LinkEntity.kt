/*
 * Describes a link or navigation target that Gson parses, accepting several alternate key names,
 * and that is passed as a Parcelable. Most strings default to empty, community defaults to a fresh
 * CommunityEntity and closeButton defaults to "open". Parcel reading and writing share one fixed
 * field order, with int flags before the nullable community and display.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * For example, JSON holding only "link_id": "42" and "link_type": "game" sets link to "42" and
 * type to "game".
 */
open class LinkEntity(
        var name: String? = "",
        var title: String? = "",
        var image: String? = "",
        @SerializedName(value = "target", alternate = ["link", "link_id"])
        var link: String? = "",
        @SerializedName(value = "type", alternate = ["link_type"])
        var type: String? = "",
        var icon: String = "",
        var text: String? = "",
        @SerializedName(value = "link_text")
        var linkText: String? = "",
        var value: String? = "",
        @SerializedName(value = "community_id")
        var communityId: String? = "",
        @SerializedName(value = "link_community", alternate = ["community"])
        var community: CommunityEntity? = CommunityEntity(),
        var display: Display? = null,
        @SerializedName(value = "close_button")
        var closeButton: String = "open", // open/close
        @SerializedName(value = "button_link")
        var buttonLink: Boolean = false
) : Parcelable {

    /**
     * Icon and closeButton are non-null, so their reads use !!, which throws if a null string was
     * written. Community and display are read only when their preceding int flag is nonzero.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it != 0) CommunityEntity.CREATOR.createFromParcel(parcel) else null },
            parcel.readInt().let { if (it != 0) Display.CREATOR.createFromParcel(parcel) else null },
            parcel.readString()!!,
            parcel.readInt() != 0)

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(name)
            writeString(title)
            writeString(image)
            writeString(link)
            writeString(type)
            writeString(icon)
            writeString(text)
            writeString(linkText)
            writeString(value)
            writeString(communityId)
            // Community defaults to a non-null object, so this flag is 1 unless community was set
            // to null.
            writeInt(community.let { if (it != null) 1 else 0 })
            community?.writeToParcel(parcel, 0)
            writeInt(display.let { if (it != null) 1 else 0 })
            display?.writeToParcel(parcel, 0)
            writeString(closeButton)
            writeInt(if (buttonLink) 1 else 0)
        }
    }

    /**
     * A companion object named CREATOR serves as the class's static CREATOR, the name Android
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<LinkEntity> {
        override fun createFromParcel(parcel: Parcel) = LinkEntity(parcel)

        override fun newArray(size: Int) = arrayOfNulls<LinkEntity?>(size)
    }
}
