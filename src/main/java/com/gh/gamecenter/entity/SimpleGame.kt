/*
 * A lightweight game record that Gson fills from JSON and that Android passes between components
 * as a Parcelable. The name and icon accessors combine the raw fields, and toGameEntity copies
 * them into a full GameEntity. The parcel constructor and writeToParcel must handle the seven
 * fields in the same order.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

// 精简版 Game
data class SimpleGame (
    @SerializedName("_id")
    var id: String? = null,
    @SerializedName("name")
    var mName: String? = "",

    @SerializedName("name_suffix")
    var nameSuffix: String? = null,

    @SerializedName("icon")
    private var mIcon: String? = null,

    @SerializedName("ori_icon")
    private var mRawIcon: String? = null,

    @SerializedName("icon_subscript")
    var iconSubscript: String? = null,

    var active: Boolean = false
): Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0) {
    }

    fun getName(): String {
        // Drops one trailing dot from the name, then appends the suffix, so "Hero." with suffix
        // "HD" gives "HeroHD".
        return mName?.removeSuffix(".") + (nameSuffix ?: "")
    }

    // Prefers the original icon, falls back to the default icon
    fun getIcon(): String {
        return mRawIcon ?: mIcon ?: ""
    }

    fun getDefaultIcon(): String {
        return mIcon ?: ""
    }

    fun toGameEntity(): GameEntity {
        // GameEntity receives the display name that already carries the suffix, while nameSuffix
        // is still copied separately; active is not carried over.
        val gameEntity = GameEntity(id, getName())
        gameEntity.nameSuffix = nameSuffix ?: ""
        gameEntity.icon = mIcon
        gameEntity.rawIcon = mRawIcon
        gameEntity.iconSubscript = iconSubscript
        return gameEntity
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up to rebuild instances
         * from a parcel.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleGame> {
            override fun createFromParcel(parcel: Parcel): SimpleGame {
                return SimpleGame(parcel)
            }

            override fun newArray(size: Int): Array<SimpleGame?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(mName)
        parcel.writeString(nameSuffix)
        parcel.writeString(mIcon)
        parcel.writeString(mRawIcon)
        parcel.writeString(iconSubscript)
        // The boolean is stored as 1 or 0, and the parcel constructor maps any nonzero value back
        // to true.
        parcel.writeInt(if (active) 1 else 0)
    }
}
