/*
 * Holds one simulator record read from JSON by Gson. @SerializedName maps the keys _id, type_alias
 * and file_type onto Kotlin names, and @Parcelize generates the Parcelable code.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so Kotlin makes a no-argument constructor and absent keys keep
 * these values; only apk is nullable.
 */
@Parcelize
data class SimulatorEntity(
        @SerializedName("_id")
        var id: String = "",
        var active: Boolean = false,
        var name: String = "",
        var type: String = "",
        @SerializedName("type_alias")
        var typeAlias: String = "",
        @SerializedName("file_type")
        var fileType: List<String> = listOf(),
        var apk: ApkEntity? = null) : Parcelable {

    // Lets Kotlin code reach the generated CREATOR (see ParcelableCreators.kt).
    companion object
}
