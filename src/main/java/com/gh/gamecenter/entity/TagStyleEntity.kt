/*
 * Holds a tag's display style as Gson reads it from JSON, with `_id` mapped to id, and passes it
 * between Android components as a Parcelable. writeToParcel and createFromParcel handle the six
 * fields in the same fixed order.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class TagStyleEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var style: String = "",
        var color: String = "",
        var background: String? = "",
        // 标签的标识，如 "appeal"
        var key: String = "") : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, i: Int) = parcel.run {
        writeString(id)
        writeString(name)
        writeString(style)
        writeString(color)
        writeString(background)
        writeString(key)
    }

    companion object CREATOR : Parcelable.Creator<TagStyleEntity> {
        /**
         * id through color are asserted non-null on read, while background may stay null and a
         * null key falls back to an empty string.
         */
        override fun createFromParcel(parcel: Parcel): TagStyleEntity {
            return TagStyleEntity(
                    id = parcel.readString()!!,
                    name = parcel.readString()!!,
                    style = parcel.readString()!!,
                    color = parcel.readString()!!,
                    background = parcel.readString(),
                    key = parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<TagStyleEntity>(size)
    }
}
