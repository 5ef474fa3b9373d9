package com.gh.gamecenter.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize serialises these constructor properties, so calendar entries must themselves be
 * parcelable.
 */
@Parcelize
class GameDetailServer(
        var des: String = "",
        var total: Int = 0,
        @SerializedName("show_des")
        var showDes: Boolean = false,
        var calendar: MutableList<ServerCalendarEntity> = mutableListOf()) : Parcelable {

    // Lets Kotlin code reach the generated CREATOR (see ParcelableCreators.kt).
    companion object
}
