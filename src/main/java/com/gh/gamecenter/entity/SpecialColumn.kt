/*
 * Parcelable column descriptor whose nullable text fields default to empty strings.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class SpecialColumn(
        var type: String? = "",
        var name: String? = "",
        var tab: String? = ""
) : Parcelable
