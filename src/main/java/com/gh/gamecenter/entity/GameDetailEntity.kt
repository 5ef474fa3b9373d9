/*
 * Holds one game's detail data, filled from JSON through Gson's @SerializedName mappings, and
 * flattens it into an Android Parcel by hand so it can travel between components. writeToParcel
 * and CREATOR.createFromParcel must visit the fields in exactly the same order, because a Parcel
 * is read back strictly in the order it was written. Each nullable object or list is written as a
 * 1/0 presence flag, followed by its contents. Non-null lists skip the flag and write only their
 * size. The nested types RelatedVersion, CustomColumn with its Title, and Video use the same
 * scheme, and the outer parcel code calls into their CREATORs and writeToParcel.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.gh.common.constant.Config
import com.gh.gamecenter.gamedetail.entity.Contact
import com.google.gson.annotations.SerializedName

/**
 * Every field is a constructor parameter, and most have defaults, so a partially filled instance
 * is still usable. tag and tips are private: callers reach them only through the gated
 * getTag/getTips, while the parcel code below uses the raw fields.
 */
class GameDetailEntity(
        var id: String? = null,
        var info: TipsEntity? = null,
        @SerializedName("top_tag")
        var topTag: ArrayList<TagEntity>? = null,
        @SerializedName("update_des")
        var updateDes: String? = "",
        var video: ArrayList<String>? = ArrayList(),
        @SerializedName("image_recommend")
        var imageRecommend: LinkEntity? = null,
        private var tag: ArrayList<TagEntity>? = null,
        private var tips: TipsEntity? = null,
        var news: List<NewsEntity>? = null,
        var gallery: ArrayList<String>? = null,
        var des: String? = null,
        @SerializedName("article_types")
        var articleTypes: ArrayList<String>? = null,
        @SerializedName("share_code")
        var shareCode: String? = null,
        @SerializedName("download_off_text")
        var downloadOffText: String? = null,
        @SerializedName("skin_test")
        var isSkinTest: Boolean = false,
        var contact: Contact? = null,
        var notice: List<NewsEntity>? = null,
        @SerializedName("tag_style")
        var tagStyle: ArrayList<TagStyleEntity> = ArrayList(),
        @SerializedName("server")
        var serverEntity: GameDetailServer? = null,
        @SerializedName("related_game")
        var relatedGames: List<GameDetailRelatedGame>? = null,
        var fulishuoming: String? = null,
        @SerializedName("show_comment")
        val showComment: Boolean = false,
        @SerializedName("me")
        var me: MeEntity = MeEntity(),
        @SerializedName("related_version")
        var relatedVersion: ArrayList<RelatedVersion> = ArrayList(),
        @SerializedName("custom_columns")
        var customColumns: ArrayList<CustomColumn> = ArrayList(),
        @SerializedName("detail_dialog")
        var detailDialog: GameEntity.Dialog? = null,
        @SerializedName("server_label")
        val serverLabel: ColorEntity? = null,
        @SerializedName("top_video")
        var topVideo: Video? = null,
        @SerializedName("intro_video")
        var introVideo: Video? = null,
        @SerializedName("direct_comment")
        val directComment: Boolean = false
) : Parcelable {

    // When the gate passes and tag is set, the stored list itself is returned, so changes made by
    // the caller show up in this entity. The empty fallbacks are new lists that are never stored,
    // so adding to them changes nothing here.
    fun getTag(): ArrayList<TagEntity> {
        // Tags are only exposed when Config.isExtraGameInfoEnabled(id) is true; otherwise callers get a fresh empty
        // list. When the check passes and tag is still null, an empty list is returned as well.
        if (Config.isExtraGameInfoEnabled(id)) return tag ?: ArrayList()
        return ArrayList()
    }

    // Replaces the stored list outright. Whether the new value is visible still depends on the
    // gate in getTag.
    fun setTag(tag: ArrayList<TagEntity>) {
        this.tag = tag
    }

    // Returns the stored instance itself, not a copy, whenever the gate passes.
    fun getTips(): TipsEntity? {
        // Same gate as getTag: tips are hidden (null) unless Config.isExtraGameInfoEnabled(id) holds, and a null tips
        // field gives null once the gate passes.
        if (Config.isExtraGameInfoEnabled(id)) return tips
        return null
    }

    // Only accepts non-null values, so a setter call cannot clear tips back to null.
    fun setTips(tips: TipsEntity) {
        this.tips = tips
    }

    companion object {
        const val TAG = "GameDetailEntity"

        @JvmField
        val CREATOR = object : Parcelable.Creator<GameDetailEntity> {
            override fun createFromParcel(parcel: Parcel): GameDetailEntity {
                // Named arguments are listed in the same order writeToParcel writes them. A new
                // field must be inserted at the same position on both sides, or every later read
                // will consume the wrong bytes.
                return GameDetailEntity(
                        id = parcel.readString(),
                        info = if (parcel.readInt() != 0) TipsEntity.CREATOR.createFromParcel(parcel) else null,
                        topTag = if (parcel.readInt() != 0) {
                            // List layout: the flag has already been read, then a size, then that
                            // many elements. For example, a topTag of two tags arrives as 1, 2,
                            // tag, tag, while a null list is just 0. A size of 0 gives an empty
                            // list, which is different from null.
                            val listSize = parcel.readInt()
                            val array = ArrayList<TagEntity>(listSize)
                            var listIndex = listSize
                            // Counts down from listSize, so the loop runs exactly listSize times
                            // and never touches listIndex as an element position.
                            while (listIndex != 0) {
                                array.add(TagEntity.CREATOR.createFromParcel(parcel))
                                listIndex--
                            }
                            array
                        } else {
                            null
                        },
                        updateDes = parcel.readString(),
                        video = if (parcel.readInt() != 0) {
                            val listSize = parcel.readInt()
                            val array = ArrayList<String>(listSize)
                            var listIndex = listSize
                            while (listIndex != 0) {
                                // Strings are read one by one, matching the writeString calls in
                                // the video loop of writeToParcel.
                                array.add(parcel.readString())
                                listIndex--
                            }
                            array
                        } else {
                            null
                        },
                        imageRecommend = parcel.readParcelable(GameDetailEntity::class.java.classLoader),
                        tag = if (parcel.readInt() != 0) {
                            val listSize = parcel.readInt()
                            val array = ArrayList<TagEntity>(listSize)
                            var listIndex = listSize
                            while (listIndex != 0) {
                                array.add(TagEntity.CREATOR.createFromParcel(parcel))
                                listIndex--
                            }
                            array
                        } else {
                            null
                        },
                        tips = if (parcel.readInt() != 0) TipsEntity.CREATOR.createFromParcel(parcel) else null,
                        news = if (parcel.readInt() != 0) {
                            val listSize = parcel.readInt()
                            val array = ArrayList<NewsEntity>(listSize)
                            var listIndex = listSize
                            while (listIndex != 0) {
                                // news elements were written with writeParcelable, so each is read
                                // back with readParcelable. By contrast, topTag and tag elements
                                // are decoded directly through TagEntity.CREATOR with no
                                // per-element class marker.
                                array.add(parcel.readParcelable(GameDetailEntity::class.java.classLoader))
                                listIndex--
                            }
                            array
                        } else {
                            null
                        },
                        gallery = if (parcel.readInt() != 0) {
                            val listSize = parcel.readInt()
                            val array = ArrayList<String>(listSize)
                            var listIndex = listSize
                            while (listIndex != 0) {
                                array.add(parcel.readString())
                                listIndex--
                            }
                            array
                        } else {
                            null
                        },
                        des = parcel.readString(),
                        articleTypes = if (parcel.readInt() != 0) {
                            val listSize = parcel.readInt()
                            val array = ArrayList<String>(listSize)
                            var listIndex = listSize
                            while (listIndex != 0) {
                                array.add(parcel.readString())
                                listIndex--
                            }
                            array
                        } else {
                            null
                        },
                        shareCode = parcel.readString(),
                        downloadOffText = parcel.readString(),
                        isSkinTest = parcel.readInt() != 0,
                        contact = parcel.readParcelable(GameDetailEntity::class.java.classLoader),
                        notice = if (parcel.readInt() != 0) {
                            val listSize = parcel.readInt()
                            val array = ArrayList<NewsEntity>(listSize)
                            var listIndex = listSize
                            while (listIndex != 0) {
                                // Same per-element readParcelable scheme as news, matching
                                // writeParcelable in the notice loop.
                                array.add(parcel.readParcelable(GameDetailEntity::class.java.classLoader))
                                listIndex--
                            }
                            array
                        } else {
                            null
                        },
                        tagStyle = run {
                            val listSize = parcel.readInt()
                            val array = ArrayList<TagStyleEntity>(listSize)
                            var listIndex = listSize
                            while (listIndex != 0) {
                                array.add(TagStyleEntity.CREATOR.createFromParcel(parcel))
                                listIndex--
                            }
                            array
                        },
                        serverEntity = if (parcel.readInt() != 0) GameDetailServer.CREATOR.createFromParcel(parcel) else null,
                        relatedGames = if (parcel.readInt() != 0) {
                            val listSize = parcel.readInt()
                            val array = ArrayList<GameDetailRelatedGame>(listSize)
                            var listIndex = listSize
                            while (listIndex != 0) {
                                // Per-element readParcelable, matching writeParcelable in the
                                // relatedGames loop of writeToParcel.
                                array.add(parcel.readParcelable(GameDetailEntity::class.java.classLoader))
                                listIndex--
                            }
                            array
                        } else {
                            null
                        },
                        fulishuoming = parcel.readString(),
                        showComment = parcel.readInt() != 0,
                        me = MeEntity.CREATOR.createFromParcel(parcel),
                        relatedVersion = run {
                            val listSize = parcel.readInt()
                            val array = ArrayList<RelatedVersion>(listSize)
                            var listIndex = listSize
                            while (listIndex != 0) {
                                array.add(RelatedVersion.CREATOR.createFromParcel(parcel))
                                listIndex--
                            }
                            array
                        },
                        customColumns = run {
                            val listSize = parcel.readInt()
                            val array = ArrayList<CustomColumn>(listSize)
                            var listIndex = listSize
                            while (listIndex != 0) {
                                array.add(CustomColumn.CREATOR.createFromParcel(parcel))
                                listIndex--
                            }
                            array
                        },
                        detailDialog = if (parcel.readInt() != 0) GameEntity.Dialog.CREATOR.createFromParcel(parcel) else null,
                        serverLabel = if (parcel.readInt() != 0) ColorEntity.CREATOR.createFromParcel(parcel) else null,
                        topVideo = if (parcel.readInt() != 0) Video.CREATOR.createFromParcel(parcel) else null,
                        introVideo = if (parcel.readInt() != 0) Video.CREATOR.createFromParcel(parcel) else null,
                        directComment = parcel.readInt() != 0
                )
            }

            // Required by Parcelable.Creator for typed array creation. The slots start as null.
            override fun newArray(size: Int): Array<GameDetailEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    // 0 means no special contents such as file descriptors are included in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Mirrors createFromParcel field by field. The incoming flags are forwarded to writeParcelable
    // calls, while nested writeToParcel calls always receive 0.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The let block ends with a Unit-returning call, so its result is never null. The elvis
        // branch therefore runs only when info itself is null, and exactly one flag value is
        // written either way.
        info?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        // Written as 1, the size, then each tag inline, or a single 0 when topTag is null.
        topTag?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) {
                i.writeToParcel(parcel, 0)
            }
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(updateDes)
        video?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) {
                parcel.writeString(i)
            }
        } ?: run { parcel.writeInt(0) }
        parcel.writeParcelable(imageRecommend, flags)
        // Writes the raw field, not getTag(), so tags are preserved even when the gate would hide
        // them from callers.
        tag?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) {
                i.writeToParcel(parcel, 0)
            }
        } ?: run { parcel.writeInt(0) }
        // Raw tips field, written regardless of the gate in getTips.
        tips?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        news?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            // Each news item goes through writeParcelable, which adds a class marker;
            // createFromParcel undoes this with readParcelable.
            for (i in it) {
                parcel.writeParcelable(i, flags)
            }
        } ?: run { parcel.writeInt(0) }
        gallery?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) {
                parcel.writeString(i)
            }
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(des)
        articleTypes?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) {
                parcel.writeString(i)
            }
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(shareCode)
        parcel.writeString(downloadOffText)
        // Encoded as 1 or 0, read back with != 0.
        parcel.writeInt(if (isSkinTest) 1 else 0)
        parcel.writeParcelable(contact, flags)
        notice?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) {
                parcel.writeParcelable(i, flags)
            }
        } ?: run { parcel.writeInt(0) }
        // No presence flag, because tagStyle is declared non-null; this must stay in step with the
        // run block that reads it.
        parcel.writeInt(tagStyle.size)
        for (i in tagStyle) {
            i.writeToParcel(parcel, 0)
        }
        serverEntity?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        relatedGames?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            for (i in it) {
                parcel.writeParcelable(i, flags)
            }
        } ?: run { parcel.writeInt(0) }
        parcel.writeString(fulishuoming)
        parcel.writeInt(if (showComment) 1 else 0)
        // Written directly without a flag, because me is non-null. MeEntity.CREATOR must read back
        // exactly what this writes.
        me.writeToParcel(parcel, 0)
        // relatedVersion and customColumns are both size-prefixed with no flag, in this order.
        parcel.writeInt(relatedVersion.size)
        for (i in relatedVersion) {
            i.writeToParcel(parcel, 0)
        }
        parcel.writeInt(customColumns.size)
        for (i in customColumns) {
            i.writeToParcel(parcel, 0)
        }
        // The detailDialog, serverLabel, topVideo and introVideo blocks must keep this order to
        // match the reads in createFromParcel.
        detailDialog?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        serverLabel?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        topVideo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        introVideo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: run { parcel.writeInt(0) }
        // Final value written, matching the final read of directComment.
        parcel.writeInt(if (directComment) 1 else 0)
    }

    // index has no default, so every construction, including createFromParcel, must supply it.
    // mGameName is private and is exposed only in its adjusted form through getGameName.
    data class RelatedVersion(
            var first: Boolean = false,
            var last: Boolean = false,
            var game: SimpleGame? = null,
            @SerializedName("game_id")
            var gameId: String = "",
            @SerializedName("game_name")
            private var mGameName: String = "",
            @SerializedName("name_suffix")
            var nameSuffix: String? = "",
            @SerializedName("game_icon")
            var gameIcon: String = "",
            @SerializedName(value = "game_tag", alternate = ["new_game_tag"])
            var gameTags: ArrayList<TagStyleEntity> = ArrayList(),
            var index: Int
    ) : Parcelable {
        /**
         * Removes at most one trailing "." and then appends nameSuffix, with null treated as
         * empty. For example, "Foo." with "HD" gives "FooHD", "Foo.." with null gives "Foo.", and
         * "Foo" with "" stays "Foo".
         */
        fun getGameName(): String {
            return mGameName.removeSuffix(".") + (nameSuffix ?: "")
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RelatedVersion> {
                override fun createFromParcel(parcel: Parcel): RelatedVersion {
                    // Read order: first, last, flagged game, gameId, mGameName, nameSuffix,
                    // gameIcon, sized gameTags, index. It must match writeToParcel below.
                    return RelatedVersion(
                            first = parcel.readInt() != 0,
                            last = parcel.readInt() != 0,
                            game = if (parcel.readInt() != 0) SimpleGame.CREATOR.createFromParcel(parcel) else null,
                            gameId = parcel.readString(),
                            mGameName = parcel.readString(),
                            nameSuffix = parcel.readString(),
                            gameIcon = parcel.readString(),
                            gameTags = run {
                                val listSize = parcel.readInt()
                                val array = ArrayList<TagStyleEntity>(listSize)
                                var listIndex = listSize
                                while (listIndex != 0) {
                                    array.add(TagStyleEntity.CREATOR.createFromParcel(parcel))
                                    listIndex--
                                }
                                array
                            },
                            index = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<RelatedVersion?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the raw mGameName, not getGameName(), so the trailing dot and suffix are combined
         * only when the name is displayed, not when it is stored.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (first) 1 else 0)
            parcel.writeInt(if (last) 1 else 0)
            // The 1/0 flag tells the reader whether SimpleGame.CREATOR has an object to decode.
            game?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: run { parcel.writeInt(0) }
            parcel.writeString(gameId)
            parcel.writeString(mGameName)
            parcel.writeString(nameSuffix)
            parcel.writeString(gameIcon)
            parcel.writeInt(gameTags.size)
            for (i in gameTags) {
                i.writeToParcel(parcel, 0)
            }
            parcel.writeInt(index)
        }
    }

    // name is the only parameter without a default. showInfoTagDes and showInfoTag default to true
    // when built through the constructor without those arguments.
    data class CustomColumn(
            var name: String,
            var link: LinkEntity? = null,
            @SerializedName("info_tag")
            var infoTag: ArrayList<TagEntity> = ArrayList(),
            var title: Title? = null,
            var order: Int = 0,
            var des: String = "",
            @SerializedName("show_info_tag_des")
            var showInfoTagDes: Boolean = true,
            @SerializedName("show_info_tag")
            var showInfoTag: Boolean = true
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CustomColumn> {
                override fun createFromParcel(parcel: Parcel): CustomColumn {
                    return CustomColumn(
                            name = parcel.readString(),
                            link = parcel.readParcelable(CustomColumn::class.java.classLoader),
                            infoTag = run {
                                val listSize = parcel.readInt()
                                val array = ArrayList<TagEntity>(listSize)
                                var listIndex = listSize
                                while (listIndex != 0) {
                                    array.add(TagEntity.CREATOR.createFromParcel(parcel))
                                    listIndex--
                                }
                                array
                            },
                            title = if (parcel.readInt() != 0) Title.CREATOR.createFromParcel(parcel) else null,
                            order = parcel.readInt(),
                            des = parcel.readString(),
                            showInfoTagDes = parcel.readInt() != 0,
                            showInfoTag = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<CustomColumn?> {
                    return arrayOfNulls(size)
                }
            }

        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Same order as the CREATOR: name, link, infoTag, title, order, des, then the two
         * visibility booleans.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeParcelable(link, flags)
            parcel.writeInt(infoTag.size)
            for (i in infoTag) {
                i.writeToParcel(parcel, 0)
            }
            title?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: run { parcel.writeInt(0) }
            parcel.writeInt(order)
            parcel.writeString(des)
            parcel.writeInt(if (showInfoTagDes) 1 else 0)
            parcel.writeInt(if (showInfoTag) 1 else 0)
        }

        /**
         * All three fields are non-null Strings, written and read in the order icon, value, color.
         */
        data class Title(var icon: String, var value: String, var color: String) : Parcelable {
            /**
             * Converts the column title into a TipsEntity. Note that TitleEntity receives color
             * first and value second, which is the reverse of Title's own field order.
             */
            fun titleToTips(des: String): TipsEntity {
                return TipsEntity(icon, TitleEntity(color, value), des)
            }

            companion object {
                @JvmField
                val CREATOR = object : Parcelable.Creator<Title> {
                    override fun createFromParcel(parcel: Parcel): Title {
                        // Reads back in the same order that writeToParcel writes: icon, value,
                        // color.
                        return Title(
                                icon = parcel.readString(),
                                value = parcel.readString(),
                                color = parcel.readString()
                        )
                    }

                    override fun newArray(size: Int): Array<Title?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(icon)
                parcel.writeString(value)
                parcel.writeString(color)
            }
        }
    }

    // videoId comes from the JSON key "_id". videoCount is filled from either "new_video_count" or
    // "video_count", whichever the payload carries.
    data class Video(
            @SerializedName("_id")
            var videoId: String = "",
            @SerializedName(value = "new_video_count", alternate = ["video_count"])
            var videoCount: Int = 0,
            var poster: String = "",
            var title: String = "",
            var url: String = "",
            var user: User? = null,
            var vote: Int = 0
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Video> {
                override fun createFromParcel(parcel: Parcel): Video {
                    // Read order: videoId, videoCount, poster, title, url, flagged user, vote. It
                    // must stay in step with writeToParcel.
                    return Video(
                            videoId = parcel.readString(),
                            videoCount = parcel.readInt(),
                            poster = parcel.readString(),
                            title = parcel.readString(),
                            url = parcel.readString(),
                            user = if (parcel.readInt() != 0) User.CREATOR.createFromParcel(parcel) else null,
                            vote = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Video?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Mirrors the CREATOR. Only user needs a presence flag, because every other field is
         * non-null.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(videoId)
            parcel.writeInt(videoCount)
            parcel.writeString(poster)
            parcel.writeString(title)
            parcel.writeString(url)
            user?.let {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } ?: run { parcel.writeInt(0) }
            parcel.writeInt(vote)
        }

    }

}
