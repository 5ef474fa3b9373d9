/*
 * Holds an activity label's id, name and description, filled by Gson from JSON (the id comes from
 * the _id key) and passed between Android components as a Parcelable. The three strings are
 * written to and read from the parcel in one fixed order.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ActivityLabelEntity(@SerializedName("_id")
                               var id: String = "",
                               var name: String = "",
                               var desc: String = "") : Parcelable {
    /**
     * Reads the strings in the order writeToParcel wrote them: id, name, desc. Reordering either
     * side would silently swap fields.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(name)
            writeString(desc)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActivityLabelEntity> = object : Parcelable.Creator<ActivityLabelEntity> {
            override fun createFromParcel(source: Parcel): ActivityLabelEntity = ActivityLabelEntity(source)
            override fun newArray(size: Int): Array<ActivityLabelEntity?> = arrayOfNulls(size)
        }
    }

}
