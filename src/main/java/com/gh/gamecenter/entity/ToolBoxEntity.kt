/*
 * Describes a toolbox entry that Gson fills from JSON and that moves between components as a
 * Parcelable: id, icon, name, des, url, time and a nested MeEntity. Gson accepts the id under
 * either `_id` or `toolkit_id`. The protected Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, and the empty constructor allows creation with all defaults.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ToolBoxEntity : Parcelable {
    @SerializedName(value = "_id", alternate = ["toolkit_id"])
    var id: String? = null

    var icon: String? = null

    var name: String? = null

    var des: String? = null

    var url: String? = null

    var time: Long = 0L

    @SerializedName("me")
    var me: MeEntity? = null

    companion object {
        const val TAG = "ToolBoxEntity"

        @JvmField
        val CREATOR: Parcelable.Creator<ToolBoxEntity> = object : Parcelable.Creator<ToolBoxEntity> {
            override fun createFromParcel(source: Parcel): ToolBoxEntity {
                return ToolBoxEntity(source)
            }

            override fun newArray(size: Int): Array<ToolBoxEntity?> {
                return arrayOfNulls(size)
            }
        }
    }


    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(icon)
        dest.writeString(name)
        dest.writeString(des)
        dest.writeString(url)
        dest.writeLong(time)
        // me is written together with its class name so that readParcelable can rebuild it with
        // MeEntity's class loader. A null me reads back as null.
        dest.writeParcelable(me, flags)
    }

    override fun describeContents(): Int {
        return 0
    }


    protected constructor(parcel: Parcel) {
        id = parcel.readString()
        icon = parcel.readString()
        name = parcel.readString()
        des = parcel.readString()
        url = parcel.readString()
        time = parcel.readLong()
        me = parcel.readParcelable(MeEntity::class.java.classLoader)
    }

    constructor()
}
