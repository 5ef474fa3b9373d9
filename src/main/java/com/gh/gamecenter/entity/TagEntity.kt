/*
 * Holds a tag's id, name, icon, description and color, mapped from JSON with _id as the id key. It
 * parcels the five nullable strings with no flags, since writeString and readString carry null
 * themselves.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TagEntity(
        @SerializedName("_id") var id: String? = null,
        var name: String? = null,
        var icon: String? = null,
        var des: String? = null,
        var color: String? = null) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TagEntity> {
        override fun createFromParcel(parcel: Parcel): TagEntity {
            // Kotlin evaluates arguments left to right, so the five reads land in the id, name,
            // icon, des, color order that writeToParcel uses.
            return TagEntity(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TagEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(des)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }
}
