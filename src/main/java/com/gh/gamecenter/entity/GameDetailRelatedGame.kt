/*
 * Passes a score string and a list of strings through a Parcel. writeToParcel and the parcel
 * constructor must keep score before game. CREATOR rebuilds instances from a parcel.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

class GameDetailRelatedGame() : Parcelable {

    var score: String? = null
    var game: List<String>? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(score)
        dest.writeStringList(game)
    }

    protected constructor(parcel: Parcel) : this() {
        score = parcel.readString()
        // A null list that was written comes back as null. Otherwise the list is rebuilt as a new
        // ArrayList.
        game = parcel.createStringArrayList()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameDetailRelatedGame> = object : Parcelable.Creator<GameDetailRelatedGame> {
            override fun createFromParcel(source: Parcel): GameDetailRelatedGame {
                return GameDetailRelatedGame(source)
            }

            override fun newArray(size: Int): Array<GameDetailRelatedGame?> {
                return arrayOfNulls(size)
            }

        }
    }

}
