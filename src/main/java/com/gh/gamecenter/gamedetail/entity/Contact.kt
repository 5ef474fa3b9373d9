/*
 * Parcelable contact record of four strings, each defaulting to empty.
 */
package com.gh.gamecenter.gamedetail.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Contact(
    var hint: String = "",
    var key: String = "",
    var qq: String = "",
    var type: String = "") : Parcelable
