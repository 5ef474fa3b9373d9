/*
 * Holds a background image record that Gson can fill from JSON and that Android can pass between
 * components as a Parcel. writeToParcel and createFromParcel must keep the same field order: id,
 * url, name, opacity, blur.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * The JSON key _id lands in id. A missing opacity stays 0, and a missing blur stays 1.
 */
data class BackgroundImageEntity(@SerializedName("_id") var id: String = "",
                                 var url: String = "",
                                 var name: String = "",
                                 var opacity: Int = 0,
                                 var blur: Int = 1): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(name)
        parcel.writeInt(opacity)
        parcel.writeInt(blur)
    }

    companion object CREATOR : Parcelable.Creator<BackgroundImageEntity> {
        override fun createFromParcel(parcel: Parcel): BackgroundImageEntity {
            return BackgroundImageEntity(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<BackgroundImageEntity?> {
            return arrayOfNulls(size)
        }
    }

}
