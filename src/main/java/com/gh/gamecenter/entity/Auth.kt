/*
 * Holds a label's text, color and icon plus an optional article id, which Gson reads from JSON and
 * Android components pass along as a Parcelable.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Auth(
        val text: String = "",
        val color: String = "",
        val icon: String = "",
        @SerializedName("article_id")
        val articleId: String? = null) : Parcelable {
    /**
     * articleId is the only field read without !!, so a null written by writeToParcel comes back
     * as null. The first three fields must be non-null strings.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(color)
        parcel.writeString(icon)
        parcel.writeString(articleId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Auth> {
        override fun createFromParcel(parcel: Parcel): Auth {
            return Auth(parcel)
        }

        override fun newArray(size: Int): Array<Auth?> {
            return arrayOfNulls(size)
        }
    }
}
