/*
 * Holds a status string and an integer rank, parcelable through Parcelize.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RegulationTest(var status: String = "",
                          var rank: Int = 0) : Parcelable
