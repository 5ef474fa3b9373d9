/*
 * Carries an id, link, game category and level as mutable strings. Gson maps them from the JSON
 * keys _id and game_category, and Android components pass them along as a Parcelable.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AuthDialogEntity(@SerializedName("_id") var id: String = "",
                            var link: String = "",
                            @SerializedName("game_category") var gameCategory: String = "",
                            var level: String = "") : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them. All the fields are non-null,
     * so each !! only throws if the parcel is out of step or was written some other way.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(link)
        parcel.writeString(gameCategory)
        parcel.writeString(level)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AuthDialogEntity> {
        override fun createFromParcel(parcel: Parcel): AuthDialogEntity {
            return AuthDialogEntity(parcel)
        }

        override fun newArray(size: Int): Array<AuthDialogEntity?> {
            return arrayOfNulls(size)
        }
    }
}
