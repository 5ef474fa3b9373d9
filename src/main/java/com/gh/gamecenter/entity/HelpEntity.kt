/*
 * Carries one help entry parsed from JSON and passes it between Android components as a
 * Parcelable.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HelpEntity(
        @SerializedName("_id")
        val id: String = "",
        val title: String = "",
        val type: String = "",
        val content: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four strings in constructor order, and createFromParcel must read them back in
     * that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.title)
        parcel.writeString(this.type)
        parcel.writeString(this.content)
    }

    class Creator : Parcelable.Creator<HelpEntity> {
        override fun createFromParcel(`in`: Parcel): HelpEntity {
            // Reads the strings in the order writeToParcel wrote them; a null read throws because
            // of the non-null assertion.
            return HelpEntity(`in`.readString()!!, `in`.readString()!!, `in`.readString()!!, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<HelpEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparceling.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
