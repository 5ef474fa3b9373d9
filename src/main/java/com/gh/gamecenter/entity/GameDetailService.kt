/*
 * Sends two nullable strings, des then qq, through a Parcel. CREATOR passes each parcel to the
 * protected constructor, which must read fields in the order writeToParcel wrote them.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

class GameDetailService() : Parcelable {
    var des: String? = null
    var qq: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(des)
        dest.writeString(qq)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match writeToParcel: des first, then qq.
     */
    protected constructor(parcel: Parcel) : this() {
        des = parcel.readString()
        qq = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameDetailService> = object : Parcelable.Creator<GameDetailService> {

            override fun createFromParcel(source: Parcel): GameDetailService {
                return GameDetailService(source)
            }

            override fun newArray(size: Int) = arrayOfNulls<GameDetailService?>(size)

        }
    }

}
