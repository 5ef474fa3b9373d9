/*
 * Holds the display switches for the games of a subject. Gson fills them through their JSON names,
 * and they travel between components as a Parcelable made of two ints.
 */
package com.gh.gamecenter.game.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How a game is shown inside a subject (game column): whether its tags and its download button
 * are hidden.
 */
class GameSubjectData(
        @SerializedName("hide_tag")
        var isHideTag: Boolean = false,
        @SerializedName("hide_download")
        var isDownloadHidden: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each flag is written as an int, 1 for true and 0 for false. createFromParcel must read
        // them back in this same order.
        parcel.writeInt(if (isHideTag) 1 else 0)
        parcel.writeInt(if (isDownloadHidden) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameSubjectData> = object : Parcelable.Creator<GameSubjectData> {
            override fun createFromParcel(parcel: Parcel): GameSubjectData =
                    GameSubjectData(parcel.readInt() != 0, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<GameSubjectData?> = arrayOfNulls(size)
        }
    }
}
