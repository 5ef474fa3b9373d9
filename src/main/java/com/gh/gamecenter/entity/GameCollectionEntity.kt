/*
 * Makes a plugin collection Parcelable by hand: writeToParcel writes the fields in a fixed order,
 * and CREATOR reads them back in the same order into a new instance.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A plugin collection of a game: a named group of packages installed together. saveApkEntity and
 * showPluggableHint are not from the server; the download dialog fills them with the game's apks
 * of this collection and whether to show the pluggable hint.
 */
class GameCollectionEntity(
        @SerializedName("_id")
        var id: String = "",
        var name: String = "",
        var packages: ArrayList<String> = arrayListOf(),
        var saveApkEntity: ArrayList<ApkEntity>? = null,
        var showPluggableHint: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The read order in CREATOR matches this write order; saveApkEntity is preceded by a 1/0
     * presence flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeStringList(packages)
        val apks = saveApkEntity
        if (apks != null) {
            parcel.writeInt(1)
            // The cast only fits writeList's parameter type; each ApkEntity is written as a value
            // for readList to restore.
            parcel.writeList(apks as List<Any?>)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (showPluggableHint) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameCollectionEntity> = object : Parcelable.Creator<GameCollectionEntity> {
            override fun createFromParcel(parcel: Parcel): GameCollectionEntity {
                // Null strings or lists read back as empty values, matching the non-null defaults.
                val id = parcel.readString() ?: ""
                val name = parcel.readString() ?: ""
                val packages = parcel.createStringArrayList() ?: arrayListOf()
                // The flag decides whether a list follows, so a null list comes back as null
                // rather than empty; e.g. flag 0 leaves saveApkEntity null.
                val apks = if (parcel.readInt() != 0) {
                    arrayListOf<ApkEntity>().apply {
                        // ApkEntity's class loader is used to rebuild the list elements.
                        parcel.readList(this as MutableList<Any?>, ApkEntity::class.java.classLoader)
                    }
                } else null
                val showPluggableHint = parcel.readInt() != 0
                return GameCollectionEntity(id, name, packages, apks, showPluggableHint)
            }

            override fun newArray(size: Int): Array<GameCollectionEntity?> = arrayOfNulls(size)
        }
    }
}
