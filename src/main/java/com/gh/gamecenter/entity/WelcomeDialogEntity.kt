/*
 * Makes a welcome dialog's id and time parcelable, writing time behind a presence flag so that a
 * null time comes back as null after the round trip.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WelcomeDialogEntity(@SerializedName("_id")
                               var id: String? = "",
                               var time: Long? = 0) : LinkEntity() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Writes 1 and then the value when time is set, or only 0 when it is null;
        // createFromParcel reads this flag to choose between null and readLong.
        time?.let {
            parcel.writeInt(1)
            parcel.writeLong(time!!)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<WelcomeDialogEntity> {
        override fun createFromParcel(parcel: Parcel): WelcomeDialogEntity {
            // Reads in the same order writeToParcel wrote: id, then the flag, then the optional
            // time.
            return WelcomeDialogEntity(
                    parcel.readString(),
                    when (parcel.readInt()) {
                        0 -> null
                        else -> parcel.readLong()
                    })
        }

        override fun newArray(size: Int): Array<WelcomeDialogEntity?> {
            return arrayOfNulls(size)
        }
    }

}
