/*
 * Holds one recommended subject entry that Gson fills from JSON, where the alternate keys let the
 * same fields load from either of two payload shapes, and lets it travel through Android Parcels.
 * writeToParcel writes the fields in a fixed order and CREATOR reads them back in that same order,
 * with the nested Display written and read last through its own parcel code.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SubjectRecommendEntity(
        @SerializedName(value = "link", alternate = ["link_id"])
        var link: String? = null,
        @SerializedName("name_normal")
        var nameNormal: String? = null,
        @SerializedName(value = "text", alternate = ["link_text"])
        var text: String? = null,
        var icon: String? = null,
        var name: String? = null,
        @SerializedName(value = "type", alternate = ["link_type"])
        var type: String? = null,
        var order: Boolean = false,
        var default: Boolean = false,
        @SerializedName("icon_select")
        var iconSelect: String = "",
        @SerializedName("icon_unselect")
        var iconUnselect: String = "",
        @SerializedName("js_code")
        var animationCode: String = "",
        var display: Display = Display()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(link)
            writeString(nameNormal)
            writeString(text)
            writeString(icon)
            writeString(name)
            writeString(type)
            // Booleans are stored as ints, 1 for true and 0 for false; on reading, any nonzero int
            // becomes true.
            writeInt(if (order) 1 else 0)
            writeInt(if (default) 1 else 0)
            writeString(iconSelect)
            writeString(iconUnselect)
            writeString(animationCode)
            // Display writes itself into the same parcel, after every field above, so
            // createFromParcel reads it last to stay in step.
            display.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubjectRecommendEntity> {
            override fun createFromParcel(parcel: Parcel): SubjectRecommendEntity {
                // Arguments are positional and follow the write order exactly; a new field needs
                // the same slot in both methods, or later values shift into the wrong properties.
                return SubjectRecommendEntity(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        Display.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<SubjectRecommendEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
