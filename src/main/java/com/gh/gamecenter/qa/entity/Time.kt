package com.gh.gamecenter.qa.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates Parcelable for both Long fields. Each one defaults to 0 when absent.
 */
@Parcelize
data class Time(
        val create: Long = 0,
        val update: Long = 0
) : Parcelable {

    // Lets Kotlin code reach the generated CREATOR (see ParcelableCreators.kt).
    companion object
}
