/*
 * Holds one followed-content item, such as an article with title, images and view and comment
 * counts, tied to a game and the viewer's own state. Gson maps its JSON field names through the
 * annotations. The Parcel constructor reads fields in exactly the order writeToParcel writes them,
 * and CREATOR delegates to that constructor. The linked game and nameSuffix are not written to the
 * parcel.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ConcernEntity() : Parcelable {
    @SerializedName("_id")
    var id: String? = null

    @SerializedName("game_name")
    private var storedGameName: String? = null

    @SerializedName("game_icon")
    var gameIcon: String? = null

    @SerializedName("name_suffix")
    var nameSuffix: String? = ""

    var game: SimpleGame? = null

    /**
     * Taken from game alone: it is the game's name when game and its name are both non-null,
     * otherwise "". storedGameName is not consulted.
     */
    val gameName: String
        get() = if (game != null && game!!.getName() != null) {
            game!!.getName()
        } else ""

    var title: String? = null
    var content: String? = null
    var time: Long = 0
    var img: List<String>? = null
    var link: String? = null
    var brief: String? = null
    var views: Int = 0
    var commentnum: Int = 0
    var type: String? = null

    @SerializedName("game_id")
    var gameId: String? = null
    var platform: String? = null
    var name: String? = null

    @SerializedName("me")
    var me: MeEntity? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        storedGameName = parcel.readString()
        gameIcon = parcel.readString()
        title = parcel.readString()
        content = parcel.readString()
        time = parcel.readLong()
        // createStringArrayList returns null when writeStringList was given a null list, so a null
        // img stays null after the round trip.
        img = parcel.createStringArrayList()
        link = parcel.readString()
        brief = parcel.readString()
        views = parcel.readInt()
        commentnum = parcel.readInt()
        type = parcel.readString()
        gameId = parcel.readString()
        platform = parcel.readString()
        name = parcel.readString()
        // Unlike the flag-and-fields pattern in the other entities, me is read with
        // readParcelable. That call relies on the class name that writeParcelable embedded and on
        // MeEntity's class loader to find its CREATOR.
        me = parcel.readParcelable(MeEntity::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(storedGameName)
        parcel.writeString(gameIcon)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeLong(time)
        parcel.writeStringList(img)
        parcel.writeString(link)
        parcel.writeString(brief)
        parcel.writeInt(views)
        parcel.writeInt(commentnum)
        parcel.writeString(type)
        parcel.writeString(gameId)
        parcel.writeString(platform)
        parcel.writeString(name)
        parcel.writeParcelable(me, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TAG = "ConcernEntity"

        @JvmField
        val CREATOR = object : Parcelable.Creator<ConcernEntity> {
            override fun createFromParcel(parcel: Parcel): ConcernEntity {
                return ConcernEntity(parcel)
            }

            override fun newArray(size: Int): Array<ConcernEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
