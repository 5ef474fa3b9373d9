/*
 * Bundles a game's detail with its optional articles, toolkits, gift packs (libao), community and
 * community column answers, and moves the bundle between Android components as a Parcelable.
 * writeToParcel and the nested Creator must read and write the same fields in the same order: game
 * first, then each optional part. Each optional part starts with an int marker, 0 for null and 1
 * for present. After the marker come a size and the elements for lists, or the single object for
 * the community. Any change to one side must be mirrored on the other, or every later field is
 * read from the wrong offset.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotation maps the JSON key community_column_contents to
 * communityColumnContents. The other properties use their own names as keys.
 */
data class UnifiedGameDetailEntity(

        var game: GameDetailEntity,

        var articles: List<NewsEntity>?,

        var toolkits: List<ToolBoxEntity>?,

        var libao: List<LibaoEntity>?,

        var community: CommunityEntity?,

        @SerializedName(value = "community_column_contents")
        var communityColumnContents: List<AnswerEntity>?

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null list writes only the marker 0. An empty list writes 1 then 0, so the Creator can tell
     * the two apart and gives back null or an empty list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The game is always present, so it is written with no marker. The Creator reads it back
        // with GameDetailEntity.CREATOR.
        game.writeToParcel(dest, 0)

        if (articles == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(articles!!.size)
            for (entity in articles!!) {
                dest.writeParcelable(entity, flags)
            }
        }

        if (toolkits == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(toolkits!!.size)
            for (entity in toolkits!!) {
                dest.writeParcelable(entity, flags)
            }
        }

        // Gift packs are written by calling their own writeToParcel, not writeParcelable. No class
        // name goes into the parcel, so the reader must use LibaoEntity.CREATOR directly.
        if (libao == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(libao!!.size)
            for (entity in libao!!) {
                entity.writeToParcel(dest, 0)
            }
        }

        if (community == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            community!!.writeToParcel(dest, 0)
        }

        if (communityColumnContents == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(communityColumnContents!!.size)
            for (entity in communityColumnContents!!) {
                dest.writeParcelable(entity, flags)
            }
        }
    }

    /**
     * Rebuilds the entity by reading the parcel in the exact order writeToParcel wrote it. The
     * single tempSize variable is reused for every list.
     */
    class Creator : Parcelable.Creator<UnifiedGameDetailEntity?> {
        override fun createFromParcel(source: Parcel): UnifiedGameDetailEntity? {
            val game = GameDetailEntity.CREATOR.createFromParcel(source)
            var articles: ArrayList<NewsEntity>? = null
            var tempSize: Int

            if (source.readInt() != 0) {
                tempSize = source.readInt()
                articles = ArrayList(tempSize)
                // The loop counts the stored size down to zero. For example, a size of 3 reads
                // three elements and then leaves the cursor on the next section's marker.
                while (tempSize != 0) {
                    // readParcelable needs a class loader to find the element class named in the
                    // parcel. The loader of this class is passed.
                    articles!!.add(source.readParcelable<NewsEntity>(UnifiedGameDetailEntity::class.java.classLoader))
                    tempSize--
                }
            }

            var toolkits: ArrayList<ToolBoxEntity>? = null
            if (source.readInt() != 0) {
                tempSize = source.readInt()
                toolkits = ArrayList(tempSize)
                while (tempSize != 0) {
                    toolkits!!.add(source.readParcelable<ToolBoxEntity>(UnifiedGameDetailEntity::class.java.classLoader))
                    tempSize--
                }
            }

            var libao: ArrayList<LibaoEntity>? = null
            if (source.readInt() != 0) {
                tempSize = source.readInt()
                libao = ArrayList(tempSize)
                while (tempSize != 0) {
                    libao!!.add(LibaoEntity.CREATOR.createFromParcel(source))
                    tempSize--
                }
            }

            var community: CommunityEntity? = null
            if (source.readInt() != 0) {
                community = CommunityEntity.CREATOR.createFromParcel(source)
            }

            var communityColumnContents: ArrayList<AnswerEntity>? = null
            if (source.readInt() != 0) {
                tempSize = source.readInt()
                communityColumnContents = ArrayList(tempSize)
                while (tempSize != 0) {
                    communityColumnContents!!.add(source.readParcelable<AnswerEntity>(UnifiedGameDetailEntity::class.java.classLoader))
                    tempSize--
                }
            }

            return UnifiedGameDetailEntity(game, articles, toolkits, libao, community, communityColumnContents)
        }

        override fun newArray(size: Int): Array<UnifiedGameDetailEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        const val TAG = "UnifiedGameDetailEntity"

        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR = Creator()
    }
}
