/*
 * Holds a title's color and text value and parcels them as two nullable strings, read back in the
 * same order. TipsEntity writes these two strings inline within its own parcel.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

data class TitleEntity(
        var color: String? = null,
        var value: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) = parcel.run {
        writeString(color)
        writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<TitleEntity> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            TitleEntity(
                    color = readString(),
                    value = readString()
            )
        }

        override fun newArray(i: Int) = arrayOfNulls<TitleEntity>(i)
    }
}
