/*
 * Carries a thumbnail type and its list of URL strings through a Parcel. The protected Parcel
 * constructor reads type and then the list in the order writeToParcel wrote them. CREATOR is a JVM
 * static field so the framework can find it.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

class ThumbnailEntity() : Parcelable {
    var type: String? = null
    var url: List<String>? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeStringList(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    protected constructor(`in`: Parcel) : this() {
        type = `in`.readString()
        url = `in`.createStringArrayList()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThumbnailEntity> = object : Parcelable.Creator<ThumbnailEntity> {
            override fun createFromParcel(source: Parcel): ThumbnailEntity {
                return ThumbnailEntity(source)
            }

            override fun newArray(size: Int): Array<ThumbnailEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
