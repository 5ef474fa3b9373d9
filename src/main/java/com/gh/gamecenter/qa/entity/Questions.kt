/*
 * Holds one question as mapped from JSON by Gson, with its answer count, media, the viewer's own
 * data and counters, and lets it pass between Android components as a Parcelable. The secondary
 * constructor rebuilds an instance by reading a Parcel in the same field order that writeToParcel
 * writes it, so the two must change together.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcel
import android.os.Parcelable

import com.gh.common.annotation.SyncPage
import com.gh.gamecenter.entity.MeEntity
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class Questions(@field:SerializedName("_id")
                     var id: String = "",

                     var title: String? = "",

                     @field:SerializedName("community_name")
                     var communityName: String? = "",

                     @field:SyncPage("ANSWER_COUNT")
                     @field:SerializedName("answer_count")
                     var answerCount: Int = 0,

                     var description: String? = "",

                     var videos: MutableList<CommunityVideoEntity> = mutableListOf(),

                     var images: ArrayList<String> = ArrayList(),

                     val time: Long = 0,

                     var me: MeEntity = MeEntity(),

                     val count: Count = Count()) : Parcelable {
    /**
     * Each read here matches one write in writeToParcel, in the same position; reordering either
     * side shifts every later field.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readInt(),
            source.readString(),
            source.readInt().let { size ->
                ArrayList<CommunityVideoEntity>(size).apply {
                    repeat(size) { add(CommunityVideoEntity.CREATOR.createFromParcel(source)) }
                }
            },
            source.createStringArrayList()!!,
            source.readLong(),
            MeEntity.CREATOR.createFromParcel(source),
            Count.CREATOR.createFromParcel(source),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(title)
        writeString(communityName)
        writeInt(answerCount)
        writeString(description)
        // The count goes first so the constructor knows how many video records to read.
        writeInt(videos.size)
        videos.forEach { video ->
            video.writeToParcel(dest, 0)
        }
        writeInt(images.size)
        images.forEach { item ->
            writeString(item)
        }
        writeLong(time)
        me.writeToParcel(dest, 0)
        count.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Questions> = object : Parcelable.Creator<Questions> {
            override fun createFromParcel(source: Parcel): Questions = Questions(source)
            // Gives an array of nulls that the caller fills.
            override fun newArray(size: Int): Array<Questions?> = arrayOfNulls(size)
        }
    }
}
