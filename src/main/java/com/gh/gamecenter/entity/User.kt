/*
 * Describes a user by id, name, icon and an optional badge, and can be sent through a Parcel. The
 * CREATOR reads the three strings and the badge marker in the same order that writeToParcel writes
 * them.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User(

        @SerializedName("_id")
        val id: String = "",

        val name: String = "",

        val icon: String = "",

        val badge: Badge? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(icon)

        // The int marker, 0 for no badge and 1 for a badge, tells the CREATOR whether badge data
        // follows.
        if (badge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            badge.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<User> = object : Parcelable.Creator<User> {
            override fun createFromParcel(source: Parcel): User {
                // These three reads must stay in the same order as the writes: id, name, icon.
                val id = source.readString()
                val name = source.readString()
                val icon = source.readString()
                var badge: Badge? = null

                // The badge is read only when the marker is nonzero, so a user written with no
                // badge comes back with a null badge.
                if (source.readInt() != 0) {
                    badge = Badge.CREATOR.createFromParcel(source)
                }

                return User(id, name, icon, badge)
            }

            override fun newArray(size: Int): Array<User?> {
                return arrayOfNulls(size)
            }
        }
    }
}
