/*
 * A minimal Parcelable game holding an id, name and icon, where Gson reads the id from the "_id"
 * key.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SimpleGameEntity(@SerializedName("_id") val id: String = "",
                            val name: String = "", val icon: String = "") : Parcelable {

    /**
     * Reads the strings in the order writeToParcel writes them: id, name, then icon.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString())

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
    }

    /**
     * Naming the companion CREATOR makes it the static CREATOR field that Android requires for
     * Parcelable types.
     */
    companion object CREATOR : Parcelable.Creator<SimpleGameEntity> {

        override fun createFromParcel(parcel: Parcel): SimpleGameEntity {
            return SimpleGameEntity(parcel)
        }

        override fun newArray(size: Int): Array<SimpleGameEntity?> {
            return arrayOfNulls(size)
        }
    }
}
