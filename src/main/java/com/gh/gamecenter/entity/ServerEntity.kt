/*
 * Holds a server name, a time and a tag, with its Parcelable code written by hand.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

class ServerEntity(): Parcelable {

    var server : String? = null

    var time : Long = 0

    var tag : String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.server)
        dest.writeLong(this.time)
        dest.writeString(this.tag)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads server, time and tag in the order writeToParcel wrote them; changing one side alone
     * would shift every later field.
     */
    protected constructor(parcel: Parcel) : this() {
        server = parcel.readString()
        time = parcel.readLong()
        tag = parcel.readString()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ServerEntity> {
            override fun createFromParcel(source: Parcel): ServerEntity? {
                return ServerEntity(source)
            }

            override fun newArray(size: Int): Array<ServerEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
