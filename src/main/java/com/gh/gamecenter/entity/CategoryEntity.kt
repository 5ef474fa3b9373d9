/*
 * Describes a category that may contain subcategories of the same type, parsed with Gson and
 * passed through Parcels recursively. Each nested category is written and read through this
 * class's own writeToParcel and CREATOR.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CategoryEntity(
        @SerializedName("_id")
        var id: String? = "",
        var icon: String? = "",
        var name: String? = "",
        var data: List<CategoryEntity>? = null
): Parcelable {
    constructor(source: Parcel): this(
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) {
                ArrayList<CategoryEntity>().apply {
                    repeat(source.readInt()) {
                        add(CategoryEntity.CREATOR.createFromParcel(source))
                    }
                }
            } else null
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(id)
        writeString(icon)
        writeString(name)
        // For example, an empty list writes 1 then 0, while null writes only 0.
        if (data != null) {
            writeInt(1)
            writeInt(data!!.size)
            data!!.forEach {
                it.writeToParcel(this, 0)
            }
        } else writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryEntity> = object : Parcelable.Creator<CategoryEntity> {
            override fun createFromParcel(source: Parcel): CategoryEntity = CategoryEntity(source)
            override fun newArray(size: Int): Array<CategoryEntity?> = arrayOfNulls(size)
        }
    }
}
