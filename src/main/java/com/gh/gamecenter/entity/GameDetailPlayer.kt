/*
 * Carries three nullable strings through an Android Parcel. writeToParcel and the protected parcel
 * constructor must keep the same des, qq, key order, because values are read back by position.
 * CREATOR sends each incoming parcel to that constructor.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

class GameDetailPlayer() : Parcelable {
    var des: String? = null
    var qq: String? = null
    var key: String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(des)
        dest.writeString(qq)
        dest.writeString(key)
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding a field means changing both
     * places.
     */
    protected constructor(parcel: Parcel) : this() {
        des = parcel.readString()
        qq = parcel.readString()
        key = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameDetailPlayer> = object : Parcelable.Creator<GameDetailPlayer> {
            override fun createFromParcel(source: Parcel): GameDetailPlayer {
                return GameDetailPlayer(source)
            }

            override fun newArray(size: Int): Array<GameDetailPlayer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
