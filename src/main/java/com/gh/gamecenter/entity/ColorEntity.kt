/*
 * Holds a color string and a value string and makes them Parcelable by hand: writeToParcel writes
 * color then value, and the nested Creator reads them back in that same order.
 */
package com.gh.gamecenter.entity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ColorEntity(
        var color: String = "",
        var value: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(color)
            writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<ColorEntity?> {
        /**
         * Both fields are non-null Strings when written, so each readString here returns text and
         * the !! assertions hold.
         */
        override fun createFromParcel(source: Parcel): ColorEntity? {
            return ColorEntity(
                    source.readString()!!,
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ColorEntity?> {
            return arrayOfNulls(size)
        }
    }
}
