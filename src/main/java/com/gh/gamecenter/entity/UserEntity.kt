/*
 * Describes a user's profile: icon, name, id, time, auth, badge and avatar border URL. It is
 * parsed from JSON and passed between components as a Parcelable. writeToParcel and CREATOR must
 * move the fields in the same order: three strings, then marked time, auth and badge, then border.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserEntity(

        var icon: String? = "",

        var name: String? = "",

        @SerializedName(value = "_id")

        var id: String? = "",

        var time: Long? = 0L,

        var auth: Auth? = null,

        val badge: Badge? = null,

        @SerializedName(value = "icon_border_url")
        val border: String = ""

) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(icon)
        parcel.writeString(name)
        parcel.writeString(id)

        // Time is nullable, so a 0 or 1 marker comes before it. Without the marker, a null time
        // could not be told apart from a real 0L.
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(time!!)
        }

        if (auth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            auth!!.writeToParcel(parcel, 0)
        }

        if (badge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            badge.writeToParcel(parcel, 0)
        }

        // The border is the last value written, so the CREATOR reads it only after all three
        // marker sections.
        parcel.writeString(border)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserEntity> = object : Parcelable.Creator<UserEntity> {

            override fun createFromParcel(parcel: Parcel): UserEntity {
                val icon = parcel.readString()
                val name = parcel.readString()
                val id = parcel.readString()

                // The time stays null unless the marker is nonzero. A time written as 0L therefore
                // comes back as 0L, not null.
                var time: Long? = null
                if (parcel.readInt() != 0) {
                    time = parcel.readLong()
                }

                var auth: Auth? = null
                // Auth and badge follow the same pattern: a marker, then the nested object from
                // its own CREATOR.
                if (parcel.readInt() != 0) {
                    auth = Auth.CREATOR.createFromParcel(parcel)
                }

                var badge: Badge? = null
                if (parcel.readInt() != 0) {
                    badge = Badge.CREATOR.createFromParcel(parcel)
                }

                val border = parcel.readString()

                return UserEntity(icon, name, id, time, auth, badge, border)
            }

            override fun newArray(size: Int): Array<UserEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
