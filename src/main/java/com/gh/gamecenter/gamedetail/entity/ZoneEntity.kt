/*
 * Carries a zone's style, link, status (default "off") and content items between Android
 * components as a Parcelable, writing the three strings, then the item count, then each item, and
 * reading them back in that exact order.
 */
package com.gh.gamecenter.gamedetail.entity

import android.os.Parcel
import android.os.Parcelable

data class ZoneEntity(var style: String = "",
                      var link: String = "",
                      var status: String = "off",
                      var content: ArrayList<ZoneContentEntity> = arrayListOf()): Parcelable {

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(style)
        parcel.writeString(link)
        parcel.writeString(status)
        // The count goes before the items so createFromParcel knows how many nested records
        // follow.
        parcel.writeInt(content.size)
        content.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ZoneEntity> {
        override fun createFromParcel(parcel: Parcel): ZoneEntity {
            // Reads must mirror the write order; the fields are non-null, so the strings come back
            // non-null.
            val style = parcel.readString()!!
            val link = parcel.readString()!!
            val status = parcel.readString()!!
            val sizeOfContent = parcel.readInt()
            val arrContent = ArrayList<ZoneContentEntity>(sizeOfContent)
            var size = sizeOfContent
            // Counts down from the stored size, e.g. 2 reads two items.
            while (size != 0) {
                arrContent.add(ZoneContentEntity.CREATOR.createFromParcel(parcel))
                --size
            }

            return ZoneEntity(style, link, status, arrContent)
        }

        override fun newArray(size: Int): Array<ZoneEntity?> {
            return arrayOfNulls(size)
        }
    }
}
