/*
 * Holds the value of the JSON key privacy_policy and carries it across Parcels as a single string,
 * written by writeToParcel and read back by the Parcel constructor that CREATOR calls.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CheckSumEntity(
        @SerializedName("privacy_policy")
        var privacyPolicy: String = ""
): Parcelable {
    constructor(source: Parcel): this(
            source.readString()
    )

    override fun describeContents(): Int = 0

    /**
     * There is only this one field, so the Parcel layout is a single string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(privacyPolicy)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckSumEntity> = object : Parcelable.Creator<CheckSumEntity> {
            override fun createFromParcel(source: Parcel): CheckSumEntity = CheckSumEntity(source)
            override fun newArray(size: Int): Array<CheckSumEntity?> = arrayOfNulls(size)
        }
    }
}
