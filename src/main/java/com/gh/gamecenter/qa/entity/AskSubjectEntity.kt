/*
 * Holds a subject record that Gson fills from JSON, with the "link" key going into id, and passes
 * it between Android components as a Parcelable. The Parcel constructor reads fields in exactly
 * the order writeToParcel writes them, so the two lists must change together. Auth, the only
 * nested object, is preceded by an int flag. The static CREATOR field lets the framework rebuild
 * instances from a Parcel.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcel
import android.os.Parcelable
import com.gh.gamecenter.entity.Auth
import com.google.gson.annotations.SerializedName

data class AskSubjectEntity(
        @SerializedName(value = "link")
        var id: String? = null,
        var thumb: String? = null,
        var type: String? = null,
        var icon: String? = null,
        var title: String? = null,
        var auth: Auth? = null,
        var description: String? = null,
        var tags: List<String>? = null
) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                        // A flag of 0 means no Auth follows, so nothing more is consumed here; any
                        // other value reads an Auth inline before description.
                        if (it == 0) null else Auth.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.createStringArrayList()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(thumb)
                parcel.writeString(type)
                parcel.writeString(icon)
                parcel.writeString(title)
                // Copying the var into a local lets the null check smart-cast it, so the flag and
                // the Auth data always agree.
                val owner = auth
                if (owner != null) {
                        parcel.writeInt(1)
                        owner.writeToParcel(parcel, 0)
                } else {
                        parcel.writeInt(0)
                }
                parcel.writeString(description)
                // A null tags list round-trips as null, because createStringArrayList returns null
                // for the negative length writeStringList stores.
                parcel.writeStringList(tags)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object {
                const val TAG = "AskSubjectEntity"
                @JvmField
                val CREATOR = object : Parcelable.Creator<AskSubjectEntity> {
                        override fun createFromParcel(parcel: Parcel): AskSubjectEntity {
                                return AskSubjectEntity(parcel)
                        }

                        override fun newArray(size: Int): Array<AskSubjectEntity?> {
                                return arrayOfNulls(size)
                        }
                }
        }
}
