/*
 * Carries a title, body text, detection objects, link hint text, links and a level, read from JSON
 * under Gson names and writable to a Parcel.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor and any field
 * missing from the JSON keeps its default.
 */
@Parcelize
data class PackageDialogEntity(
        val title: String = "",
        val content: String = "",
        @SerializedName("detection_objects") val detectionObjects: ArrayList<DetectionObjectEntity> = arrayListOf(),
        @SerializedName("link_hint_text") val linkHintText: String = "",
        val links: ArrayList<LinkEntity> = arrayListOf(),
        val level: String = "HINT_SKIP"
) : Parcelable {

    // Lets Kotlin code reach the generated CREATOR (see ParcelableCreators.kt).
    companion object
}
