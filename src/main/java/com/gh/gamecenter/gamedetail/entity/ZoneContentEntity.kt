/*
 * Holds one zone content block: a type string, optional notice and article news lists, a toolkit
 * list, a community and answers, where answers come from the community_column_content key.
 * writeToParcel writes each nullable field as a presence flag followed by its data. The nested
 * Creator, exposed as the static CREATOR, reads that layout back in the same order, so the two
 * methods must change together.
 */
package com.gh.gamecenter.gamedetail.entity

import android.os.Parcel
import android.os.Parcelable
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.entity.ToolBoxEntity
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.google.gson.annotations.SerializedName

data class ZoneContentEntity(
        var type: String = "",
        var notice: ArrayList<NewsEntity>? = null,
        var article: ArrayList<NewsEntity>? = null,
        var toolkit: ArrayList<ToolBoxEntity>? = null,
        var community: CommunityEntity? = null,
        @SerializedName("community_column_content")
        var answer: ArrayList<AnswerEntity>? = null) : Parcelable {

    /**
     * Zero, since no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written as type, notice, article, toolkit, community, answer. createFromParcel
     * reads in exactly this order, so reordering either side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        // Each list is written as a flag, then its size, then its items. Two notices give 1, 2,
        // item, item and null gives only 0. An empty list gives 1, 0, so it comes back as an empty
        // list, not null.
        if (notice != null) {
            parcel.writeInt(1)
            parcel.writeInt(notice!!.size)
            for (item in notice!!) {
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (article != null) {
            parcel.writeInt(1)
            parcel.writeInt(article!!.size)
            for (item in article!!) {
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        if (toolkit != null) {
            parcel.writeInt(1)
            parcel.writeInt(toolkit!!.size)
            for (item in toolkit!!) {
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // Community is written inline with no size or class name, so the reader must rebuild it
        // with CommunityEntity.CREATOR rather than readParcelable.
        if (community != null) {
            parcel.writeInt(1)
            community!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (answer != null) {
            parcel.writeInt(1)
            parcel.writeInt(answer!!.size)
            for (item in answer!!) {
                parcel.writeParcelable(item, flags)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ZoneContentEntity> {
        override fun createFromParcel(parcel: Parcel): ZoneContentEntity? {
            // Each argument reads one field in the order it was written. type is a non-null String
            // when written, so the !! on readString holds.
            return ZoneContentEntity(
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) {
                        // Reads exactly len items, counting down to zero. A size of 0 gives an
                        // empty list.
                        var len = parcel.readInt()
                        val list = ArrayList<NewsEntity>(len)
                        while (len != 0) {
                            // readParcelable uses the class name stored by writeParcelable,
                            // together with this class's loader, to rebuild each element.
                            list.add(parcel.readParcelable(ZoneContentEntity::class.java.classLoader))
                            len--
                        }
                        list
                    } else {
                        null
                    },

                    if (parcel.readInt() != 0) {
                        var len = parcel.readInt()
                        val list = ArrayList<NewsEntity>(len)
                        while (len != 0) {
                            list.add(parcel.readParcelable(ZoneContentEntity::class.java.classLoader))
                            len--
                        }
                        list
                    } else {
                        null
                    },

                    if (parcel.readInt() != 0) {
                        var len = parcel.readInt()
                        val list = ArrayList<ToolBoxEntity>(len)
                        while (len != 0) {
                            list.add(parcel.readParcelable(ZoneContentEntity::class.java.classLoader))
                            len--
                        }
                        list
                    } else {
                        null
                    },

                    if (parcel.readInt() != 0) CommunityEntity.CREATOR.createFromParcel(parcel) else null,

                    if (parcel.readInt() != 0) {
                        var len = parcel.readInt()
                        val list = ArrayList<AnswerEntity>(len)
                        while (len != 0) {
                            list.add(parcel.readParcelable(ZoneContentEntity::class.java.classLoader))
                            len--
                        }
                        list
                    } else {
                        null
                    }
            )
        }

        override fun newArray(size: Int): Array<ZoneContentEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZoneContentEntity> = Creator()
    }
}
