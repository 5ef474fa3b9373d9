/*
 * A visitor summary that Gson fills from JSON, with the key _id mapped to id, and that can travel
 * inside Android Parcels.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class LastVisitor(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var icon: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, name and icon in this order, and createFromParcel reads them back in that same
     * order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
    }

    /**
     * Named CREATOR so the Android Parcelable machinery can find the creator.
     */
    companion object CREATOR : Parcelable.Creator<LastVisitor> {
        override fun createFromParcel(parcel: Parcel): LastVisitor {
            // The !! asserts throw if any string comes back null.
            return LastVisitor(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<LastVisitor?> {
            return arrayOfNulls(size)
        }
    }
}
