/*
 * Holds one news article that Gson fills from JSON and that Android passes between components as a
 * Parcelable. Gson maps fields through SerializedName, taking either key for id and for intro. The
 * parcel constructor and writeToParcel must keep their field order in step. orderTag is never
 * written, so it returns as 0 after a parcel round trip. clone makes a shallow copy, and deepCopy
 * applies it to each item of a list.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NewsEntity() : Parcelable, Cloneable {
    var orderTag: Long = 0

    /**
     * Gson fills id from either "_id" or "article_id" in the JSON.
     */
    @SerializedName(value = "_id", alternate = ["article_id"])
    var id: String = ""
    var active: Boolean = true
    var type: String? = null
    var title: String? = null
    @SerializedName(value = "time")
    var publishOn: Long = 0
    var thumb: String? = null
    var thumbnail: ThumbnailEntity? = null
    @SerializedName(value = "intro", alternate = ["content"])
    var intro: String? = null
    var views: Int = 0
    var link: String? = null
    @SerializedName("game_name")
    var gameName: String? = null
    var overtime: Long = 0
    var priority: Int = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * means changing both. active is read last as a byte, and any nonzero value means true.
     */
    protected constructor(parcel: Parcel): this() {
        id = parcel.readString()
        type = parcel.readString()
        title = parcel.readString()
        publishOn = parcel.readLong()
        thumb = parcel.readString()
        thumbnail = parcel.readParcelable(ThumbnailEntity::class.java.classLoader)
        intro = parcel.readString()
        views = parcel.readInt()
        link = parcel.readString()
        gameName = parcel.readString()
        overtime = parcel.readLong()
        priority = parcel.readInt()
        active = parcel.readByte() != 0.toByte()
    }

    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeLong(publishOn)
        parcel.writeString(thumb)
        parcel.writeParcelable(thumbnail, flags)
        parcel.writeString(intro)
        parcel.writeInt(views)
        parcel.writeString(link)
        parcel.writeString(gameName)
        parcel.writeLong(overtime)
        parcel.writeInt(priority)
        // The boolean is stored as byte 1 or 0 to match the readByte check in the parcel
        // constructor.
        parcel.writeByte(if (active) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TAG = "NewsEntity"

        @JvmField
        val CREATOR: Parcelable.Creator<NewsEntity> = object : Parcelable.Creator<NewsEntity> {
            override fun createFromParcel(source: Parcel): NewsEntity {
                return NewsEntity(source)
            }

            override fun newArray(size: Int): Array<NewsEntity?> {
                return arrayOfNulls(size)
            }
        }

        fun deepCopy(list: List<NewsEntity>?): List<NewsEntity>? {
            // A null list gives null. Otherwise each element is cloned shallowly, so the new items
            // still share their ThumbnailEntity objects with the source.
            return if (list == null) null else list.map { it.clone() as NewsEntity }.toMutableList()
        }
    }
}
