/*
 * Holds the settings for one subject list and passes them between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and Creator.createFromParcel reads
 * them back in that same order.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

data class SubjectData(
        var subjectId: String?,
        var subjectName: String?,
        var isOrder: Boolean?,
        var sort: String = "",
        var filter: String = "",
        var tagType: String? = "",
        var briefStyle: String = "",
        var showSuffix: Boolean = true,
        var requireUpdateSetting: Boolean = false) : Parcelable, Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Makes the same field-by-field Object.clone copy as clone(), but returns it typed as
     * SubjectData. Every field is a String, a Boolean or a primitive, so the copy holds no shared
     * mutable state.
     */
    fun deepCopy(): SubjectData {
        return super.clone() as SubjectData
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subjectId)
        parcel.writeString(subjectName)
        // A leading 1 marks a non-null isOrder; the value follows only in that case
        val isOrder = isOrder
        if (isOrder != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isOrder) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(sort)
        parcel.writeString(filter)
        parcel.writeString(tagType)
        parcel.writeString(briefStyle)
        parcel.writeInt(if (showSuffix) 1 else 0)
        parcel.writeInt(if (requireUpdateSetting) 1 else 0)
    }

    class Creator : Parcelable.Creator<SubjectData> {
        override fun createFromParcel(parcel: Parcel): SubjectData {
            // Kotlin evaluates arguments left to right, so these reads run in writeToParcel's
            // order. The first int read for isOrder decides whether a second one is read: 1,0
            // gives false, and a lone 0 gives null.
            return SubjectData(parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SubjectData?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubjectData> = SubjectData.Creator()
    }
}
