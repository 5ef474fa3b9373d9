/*
 * Parcelable community video value whose fields all default to empty strings; status alone is var,
 * so it can be updated after the object is built.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommunityVideoEntity(val id: String = "",
                                val url: String = "",
                                val duration: String = "",
                                var status: String = "",
                                val poster: String = "") : Parcelable {

    // Lets Kotlin code reach the generated CREATOR (see ParcelableCreators.kt).
    companion object
}
