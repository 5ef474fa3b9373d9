/*
 * Holds one link entry that Gson reads from JSON and that Android components pass to each other as
 * a Parcelable. The secondary constructor and writeToParcel must handle the fields in the same
 * order. Each of the two nullable nested objects is preceded by an int presence flag.
 * getLinkEntity turns the entry into a LinkEntity for code that works with that type.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ApkLink(
        @SerializedName("_id")
        val id: String = "",
        val name: String = "",
        @SerializedName("new_icon")
        val icon: String = "",
        val type: String = "",
        val link: String = "",
        val text: String = "",
        val sort: Int = 0,
        val collection: String = "",
        val remark: String = "",
        @SerializedName(alternate = ["community"], value = "link_community")
        var community: CommunityEntity? = CommunityEntity(),
        var display: Display? = null
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each !! throws if a string
     * slot comes back null. A 0 flag yields null for community, even though its default value is
     * an empty object.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() != 0) CommunityEntity.CREATOR.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Display.CREATOR.createFromParcel(parcel) else null) {
    }

    /**
     * Copies only type, link, text, community and display; id, name, icon, sort, collection and
     * remark are left out.
     */
    fun getLinkEntity(): LinkEntity {
        val linkEntity = LinkEntity()
        linkEntity.type = type
        linkEntity.link = link
        linkEntity.text = text
        linkEntity.community = community
        linkEntity.display = display
        return linkEntity
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(type)
        parcel.writeString(link)
        parcel.writeString(text)
        parcel.writeInt(sort)
        parcel.writeString(collection)
        parcel.writeString(remark)
        // Writes 1 and then the object, or only 0 when it is null, so the reader knows whether to
        // call the nested creator.
        community?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        display?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApkLink> {
        override fun createFromParcel(parcel: Parcel): ApkLink {
            return ApkLink(parcel)
        }

        override fun newArray(size: Int): Array<ApkLink?> {
            return arrayOfNulls(size)
        }
    }
}
