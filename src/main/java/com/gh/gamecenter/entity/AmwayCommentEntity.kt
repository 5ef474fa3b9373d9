/*
 * Carries a rating comment on a game, with a summary of that game and a time value, built by Gson
 * from JSON and passed between Android components as a Parcelable. The outer entity writes its id,
 * then has the nested Game and the RatingComment append their own fields, then writes the time.
 * Reading follows that same sequence. Game can also convert itself into a GameEntity.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AmwayCommentEntity(@SerializedName("_id")
                              var id: String,
                              var game: Game,
                              var comment: RatingComment,
                              var time: Long) : Parcelable {
    /**
     * Must match writeToParcel's sequence: id, game, comment, time. Each nested creator reads only
     * its own fields from the shared parcel and leaves the position at the start of the next
     * field.
     */
    constructor(source: Parcel) : this(
            source.readString(),
            Game.CREATOR.createFromParcel(source),
            RatingComment.CREATOR.createFromParcel(source),
            source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        // Game's fields go inline into this same parcel, so the constructor's Game.CREATOR call
        // reads them back from the current position.
        game.writeToParcel(this, 0)
        comment.writeToParcel(this, 0)
        writeLong(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AmwayCommentEntity> = object : Parcelable.Creator<AmwayCommentEntity> {
            override fun createFromParcel(source: Parcel): AmwayCommentEntity = AmwayCommentEntity(source)
            override fun newArray(size: Int): Array<AmwayCommentEntity?> = arrayOfNulls(size)
        }
    }

    /**
     * mName is private and is read through getName, which adds the suffix.
     */
    data class Game(@SerializedName("_id")
                    var id: String,
                    var icon: String,
                    @SerializedName("ori_icon")
                    var rawIcon: String? = null,
                    @SerializedName("icon_subscript")
                    var iconSubscript: String? = "",
                    @SerializedName("name")
                    private var mName: String,
                    @SerializedName("name_suffix")
                    var nameSuffix: String? = "",
                    @SerializedName("new_tag_style")
                    var tag: List<TagStyleEntity>? = arrayListOf(),
                    var star: Float) : Parcelable {

        /**
         * Reads six strings in write order: id, icon, rawIcon, iconSubscript, mName, nameSuffix.
         * It then reads the optional tag list and finally star.
         */
        constructor(source: Parcel) : this(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                // A presence flag precedes the tag count and entries
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    ArrayList<TagStyleEntity>(size).apply {
                        repeat(size) { add(TagStyleEntity.CREATOR.createFromParcel(source)) }
                    }
                } else {
                    null
                },
                source.readFloat()
        )

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(id)
            writeString(icon)
            writeString(rawIcon)
            writeString(iconSubscript)
            writeString(mName)
            writeString(nameSuffix)
            // Copied to a local because tag is a mutable property, which Kotlin won't smart-cast
            // after a null check. For example, two tags write 1, then 2, then each tag's fields,
            // while a null list writes only 0.
            val tagList = tag
            if (tagList != null) {
                writeInt(1)
                writeInt(tagList.size)
                for (entity in tagList) {
                    entity.writeToParcel(this, 0)
                }
            } else {
                writeInt(0)
            }
            writeFloat(star)
        }

        /**
         * Drops one trailing dot from the name and appends the suffix if there is one. For
         * example, "Foo." with suffix " HD" gives "Foo HD", and a null suffix adds nothing.
         */
        fun getName(): String {
            return "${mName.removeSuffix(".")}${nameSuffix ?: ""}"
        }

        /**
         * Passes the suffixed display name and the icon fields into the GameEntity; star and tags
         * are not carried over.
         */
        fun toGameEntity(): GameEntity {
            return GameEntity(
                    id = this.id,
                    mName = this.getName(),
                    mIcon = this.icon,
                    mRawIcon = this.rawIcon,
                    mIconSubscript = this.iconSubscript,
                    platform = ""
            )
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Game> = object : Parcelable.Creator<Game> {
                override fun createFromParcel(source: Parcel): Game = Game(source)
                override fun newArray(size: Int): Array<Game?> = arrayOfNulls(size)
            }
        }
    }
}
