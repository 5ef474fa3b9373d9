/*
 * Pairs an optional conflicting user with a registration type and parcels both. It writes a flag
 * of 1 followed by the user's data, or just 0 when user is null, and then the registerType string.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ConflictUserEntity(
        val user: User? = null,
        @SerializedName("register_type")
        var registerType: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        user?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeString(this.registerType)
    }

    class Creator : Parcelable.Creator<ConflictUserEntity> {
        override fun createFromParcel(parcel: Parcel): ConflictUserEntity {
            // registerType is non-null, so the string written by writeToParcel is never null and
            // the !! read holds for such parcels.
            return ConflictUserEntity(
                    if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ConflictUserEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConflictUserEntity> = Creator()
    }
}
