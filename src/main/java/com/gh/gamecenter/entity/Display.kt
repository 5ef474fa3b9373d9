/*
 * Holds three display switches and parcels each one as an int, 1 for true and 0 for false.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

data class Display(var slide: Boolean = true, var recommend: Boolean = true, var refresh: Boolean = false) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (slide) 1 else 0)
        parcel.writeInt(if (recommend) 1 else 0)
        parcel.writeInt(if (refresh) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Display> {
        /**
         * Reads slide, recommend, then refresh, the same order writeToParcel uses. Any nonzero int
         * becomes true.
         */
        override fun createFromParcel(parcel: Parcel) = Display(parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)
        override fun newArray(size: Int) = arrayOfNulls<Display>(size)
    }
}
