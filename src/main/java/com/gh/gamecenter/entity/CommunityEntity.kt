/*
 * Describes a community with its id, name, sort mode, icon, subscript and optional linked game.
 * Gson reads it from JSON under either "_id" or "id" and either "icon" or "ori_icon". The parcel
 * holds five strings, then an int flag that is 1 only when the game's own parcel data follows.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CommunityEntity(
        @SerializedName(value = "_id", alternate = ["id"])
        var id: String = "",
        var name: String = "",
        var refreshSort: String = "choiceness",
        @SerializedName(value = "icon", alternate = ["ori_icon"])
        var icon: String? = "",
        @SerializedName("icon_subscript")
        var iconSubscript: String? = null,
        var game: SimpleGame? = null
) : Parcelable {
    companion object {
        const val SORT_TIME = "time"

        @JvmField
        val CREATOR: Parcelable.Creator<CommunityEntity> = Creator()
    }

    /**
     * Builds an entity from id and name alone, with refreshSort set to "choiceness" and the other
     * fields at their defaults.
     */
    constructor(id: String = "", name: String = "") : this(id, name, "choiceness")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.name)
        dest.writeString(this.refreshSort)
        dest.writeString(this.icon)
        dest.writeString(this.iconSubscript)
        game?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    class Creator : Parcelable.Creator<CommunityEntity> {
        /**
         * id, name and refreshSort are non-null properties, so writeToParcel never stores null for
         * them and the !! reads succeed on parcels it produced.
         */
        override fun createFromParcel(parcel: Parcel): CommunityEntity {
            return CommunityEntity(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) SimpleGame.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<CommunityEntity?> {
            return arrayOfNulls(size)
        }
    }

}
