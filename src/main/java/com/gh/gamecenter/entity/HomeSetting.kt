/*
 * Holds home-page appearance settings (an image plus text and placeholder colour strings) and
 * makes them Parcelable, writing and reading the three strings in the same fixed order.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class HomeSetting(
        var image: String = "",
        // 字体色
        @SerializedName("text_color")
        val textColor: String = "#FFFFFF",
        // 占位图色
        @SerializedName("placeholder_color")
        val placeholderColor: String = "#5C9599") : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order image, textColor, placeholderColor must match the read order in
     * createFromParcel, or the values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image)
        parcel.writeString(textColor)
        parcel.writeString(placeholderColor)
    }


    companion object CREATOR : Parcelable.Creator<HomeSetting> {
        /**
         * Reads the strings back by position into the constructor; the !! throws if a null string
         * was read.
         */
        override fun createFromParcel(parcel: Parcel): HomeSetting {
            return HomeSetting(parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<HomeSetting?> {
            return arrayOfNulls(size)
        }
    }
}
