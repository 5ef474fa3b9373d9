/*
 * Holds one gift-pack record with a code, a type and a timestamp, and can be sent through a
 * Parcel. writeToParcel and the Parcel constructor move the three fields in the same order, and
 * CREATOR calls that constructor.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

class UserDataLibaoEntity : Parcelable {
    var code: String? = null
    var type: String? = null
    /**
     * The timestamp defaults to 0 when it is never set.
     */
    var time: Long = 0

    constructor(code: String?, type: String?, time: Long?) {
        this.code = code
        this.type = type
        // A null time keeps the field at 0, because the Long field cannot hold null.
        if (time != null) {
            this.time = time
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in the order code, type, time. The Parcel constructor must read them
     * back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(type)
        dest.writeLong(time)
    }

    protected constructor(`in`: Parcel) {
        code = `in`.readString()
        type = `in`.readString()
        time = `in`.readLong()
    }

    /**
     * The empty constructor leaves code and type null and time at 0, so callers can set the fields
     * afterwards.
     */
    constructor() {}

    companion object {
        const val TAG = "UserDataLibaoEntity"

        @JvmField
        val CREATOR: Parcelable.Creator<UserDataLibaoEntity?> = object : Parcelable.Creator<UserDataLibaoEntity?> {
            override fun createFromParcel(source: Parcel): UserDataLibaoEntity? {
                return UserDataLibaoEntity(source)
            }

            override fun newArray(size: Int): Array<UserDataLibaoEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
