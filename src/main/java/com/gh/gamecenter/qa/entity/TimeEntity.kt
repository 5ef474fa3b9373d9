/*
 * Holds three Long timestamps (create, update, edit) and makes them Parcelable so they can be
 * passed between Android components. Values travel in a fixed order: writeToParcel writes them
 * create, update, edit.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcel
import android.os.Parcelable

data class TimeEntity(var create: Long = 0L, var update: Long = 0L, var edit: Long = 0L): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(create)
        parcel.writeLong(update)
        parcel.writeLong(edit)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TimeEntity> = object : Parcelable.Creator<TimeEntity> {
            override fun createFromParcel(parcel: Parcel): TimeEntity = TimeEntity(parcel)
            override fun newArray(size: Int) = arrayOfNulls<TimeEntity>(size)
        }

    }

    /**
     * Parcel reads are positional, so this must read the longs in the same order writeToParcel
     * writes them; reordering either side silently swaps the fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readLong())

}
