/*
 * Room table row and Parcelable form of one watched-video record: a random UUID key, the video id
 * and a time in seconds.
 */
package com.gh.common.videolog

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

@Entity(tableName = "video_record")
data class VideoRecordEntity(

    @PrimaryKey
    val id: String = UUID.randomUUID().toString(),

    var videoId: String = "",

    // unit: second
    var time: Long = 0L,

) : Parcelable {

    /**
     * Write order id, videoId, time must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(videoId)
        parcel.writeLong(time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoRecordEntity> {
        override fun createFromParcel(parcel: Parcel): VideoRecordEntity {
            // Reads back in the order written; the !! assertions throw if a string was written as
            // null.
            return VideoRecordEntity(parcel.readString()!!, parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<VideoRecordEntity?> {
            return arrayOfNulls(size)
        }
    }

}
