/*
 * Carries the device and app description that is sent as JSON elsewhere and can also pass between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in exactly the same order, because a Parcel stores values by position with no names. The
 * nullable SDK level is the one field framed by a presence flag.
 */
package com.gh.common.exposure.meta

import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults apply only when a caller leaves an argument out; createFromParcel passes every
 * field, so a null string read back stays null rather than becoming an empty string.
 */
data class Meta(
        val mac: String? = "",
        val imei: String? = "",
        val model: String? = "",
        val manufacturer: String? = "",
        val android_id: String? = "",
        val android_sdk: Int? = -1,
        val android_version: String? = "",
        val network: String? = "",
        val os: String? = "",
        val gid: String? = "",
        val oaid: String? = "",
        val channel: String? = "",
        val appVersion: String? = "",
        val userId: String? = "",
        val exposureVersion: String? = "",
        val rom: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mac)
        parcel.writeString(imei)
        parcel.writeString(model)
        parcel.writeString(manufacturer)
        parcel.writeString(android_id)
        // A leading flag marks whether the nullable SDK level follows
        if (android_sdk != null) {
            parcel.writeInt(1)
            parcel.writeInt(android_sdk)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(android_version)
        parcel.writeString(network)
        parcel.writeString(os)
        parcel.writeString(gid)
        parcel.writeString(oaid)
        parcel.writeString(channel)
        parcel.writeString(appVersion)
        parcel.writeString(userId)
        parcel.writeString(exposureVersion)
        parcel.writeString(rom)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that the Android framework finds the static CREATOR field it expects on a
     * Parcelable class.
     */
    companion object CREATOR : Parcelable.Creator<Meta> {
        override fun createFromParcel(parcel: Parcel): Meta {
            // Reads strictly by position. With SDK 29, the reads take the flag 1 and then 29. With
            // a null SDK, only the flag 0 is consumed, and the next readString returns
            // android_version.
            return Meta(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Meta?> {
            return arrayOfNulls(size)
        }
    }
}
