/*
 * Holds a tag group that Gson fills through the no-arg constructor, with "_id" going into id and
 * "description" into des. As a Parcelable, it writes id, name, icon, des, then order, and the
 * Parcel constructor reads them back in that order.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AskTagGroupsEntity() : Parcelable {
    /**
     * Stays 1000 when the JSON has no order value.
     */
    var order: Int = 1000

    @SerializedName(value = "_id")
    var id: String? = null

    var name: String? = null

    var icon: String? = null

    @SerializedName(value = "description")
    var des: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        name = parcel.readString()
        icon = parcel.readString()
        des = parcel.readString()
        order = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeString(des)
        parcel.writeInt(order)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<AskTagGroupsEntity> {
        override fun createFromParcel(parcel: Parcel): AskTagGroupsEntity {
            return AskTagGroupsEntity(parcel)
        }

        override fun newArray(size: Int): Array<AskTagGroupsEntity?> {
            return arrayOfNulls(size)
        }
    }
}
