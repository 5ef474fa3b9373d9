/*
 * Carries a text and a list of package names through a Parcel between Android components. The
 * order in writeToParcel and the order in CREATOR must match field for field.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

data class DetectionObjectEntity(val text: String = "", val packages: ArrayList<String> = arrayListOf()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        // The size goes first so createFromParcel knows how many strings follow. An empty list
        // writes 0 and reads back empty.
        parcel.writeInt(packages.size)
        for (pkg in packages) {
            parcel.writeString(pkg)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DetectionObjectEntity> {
            override fun createFromParcel(parcel: Parcel): DetectionObjectEntity {
                val text = parcel.readString()
                val packageSize = parcel.readInt()
                // Presizes the list to the count read.
                val packages = ArrayList<String>(packageSize)
                for (i in 0 until packageSize) {
                    packages.add(parcel.readString())
                }
                return DetectionObjectEntity(text, packages)
            }

            override fun newArray(size: Int): Array<DetectionObjectEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
