/*
 * Carries three optional Long timestamps: create, update and open. They are parceled in that order
 * with writeValue, which records a type tag, so a null value is read back as null rather than 0.
 * The as? Long cast keeps each field nullable if the stored value is not a Long.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcel
import android.os.Parcelable

class AskTimeEntity() : Parcelable {
    var create: Long? = null
    var update: Long? = null
    var open: Long? = null

    constructor(parcel: Parcel) : this() {
        create = parcel.readValue(Long::class.java.classLoader) as? Long
        update = parcel.readValue(Long::class.java.classLoader) as? Long
        open = parcel.readValue(Long::class.java.classLoader) as? Long
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(create)
        parcel.writeValue(update)
        parcel.writeValue(open)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AskTimeEntity> = object : Parcelable.Creator<AskTimeEntity> {
            override fun createFromParcel(parcel: Parcel): AskTimeEntity {
                return AskTimeEntity(parcel)
            }

            override fun newArray(size: Int): Array<AskTimeEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
