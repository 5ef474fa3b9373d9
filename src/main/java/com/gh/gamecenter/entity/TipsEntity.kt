/*
 * Parcels a tip made of an icon, an optional TitleEntity and content text, writing the title's own
 * fields inline between icon and content.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

data class TipsEntity(
        var icon: String? = null,
        var title: TitleEntity? = null,
        var content: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, i: Int) = parcel.run {
        writeString(icon)
        // A leading 1/0 marks whether a title follows
        val tipsTitle = title
        if (tipsTitle != null) {
            writeInt(1)
            tipsTitle.writeToParcel(this, 0)
        } else {
            writeInt(0)
        }
        writeString(content)
    }

    companion object CREATOR : Parcelable.Creator<TipsEntity> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // The read order must mirror writeToParcel: icon, then the 1/0 flag that decides
            // whether TitleEntity's fields follow, then content. A flag of 0 leaves title null.
            TipsEntity(
                    icon = readString(),
                    title = if (readInt() != 0) TitleEntity.CREATOR.createFromParcel(this) else null,
                    content = readString()
            )
        }

        override fun newArray(i: Int) = arrayOfNulls<TipsEntity>(i)
    }
}
