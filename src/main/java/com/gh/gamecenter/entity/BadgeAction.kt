/*
 * Carries one action's text and parcels it as a single string, which Badge embeds inline when it
 * writes its action list.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

data class BadgeAction(var text: String = ""): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
    }

    companion object CREATOR: Parcelable.Creator<BadgeAction> {
        override fun createFromParcel(parcel: Parcel): BadgeAction {
            // The !! throws if the parcel holds a null string at this point.
            return BadgeAction(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BadgeAction?> {
            return arrayOfNulls(size)
        }
    }

}
