/*
 * Carries a video draft that Gson fills from snake_case JSON keys and that Android can pass
 * between components as a Parcelable. writeToParcel flattens every field into the Parcel in a
 * fixed sequence. The Parcel constructor, reached through CREATOR, reads them back in that same
 * sequence and hands the nested user and time objects to their own creators.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class VideoDraftEntity(
        @SerializedName("_id")
        val id: String = "",
        val title: String = "",
        var poster: String = "",
        val url: String = "",
        @SerializedName("game_id")
        val gameId: String = "",
        @SerializedName("game_name")
        val gameName: String = "",
        @SerializedName("category_id")
        val categoryId: String = "",
        val size: Long = 0L,
        val length: Long = 0L,
        @SerializedName("tag_id")
        val tagsId: List<String> = arrayListOf(),
        val user: UserEntity = UserEntity(),
        val time: VideoTimeEntity = VideoTimeEntity(0L,0L),
        @SerializedName("local_path")
        var localPath: String = "",
        val original: String = "",
        val source: String = "",
        @SerializedName("tag_activity_name") val tagActivityName: String = "",
        @SerializedName("tag_activity_id") var tagActivityId: String = ""
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes; each string is asserted non-null, so a null
     * string in the Parcel throws NullPointerException.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readLong(),
            source.readLong(),
            source.createStringArrayList()!!,
            UserEntity.CREATOR.createFromParcel(source),
            VideoTimeEntity.CREATOR.createFromParcel(source),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
    )

    override fun describeContents() = 0

    /**
     * Any field added or reordered here must change at the same position in the Parcel
     * constructor, or later values are read into the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(title)
        writeString(poster)
        writeString(url)
        writeString(gameId)
        writeString(gameName)
        writeString(categoryId)
        writeLong(size)
        writeLong(length)
        writeStringList(tagsId)
        // Written inline without a type marker, so the reader must call each nested CREATOR
        // directly rather than readParcelable.
        user.writeToParcel(parcel, 0)
        time.writeToParcel(parcel, 0)
        writeString(localPath)
        writeString(original)
        writeString(source)
        writeString(tagActivityName)
        writeString(tagActivityId)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoDraftEntity> = object : Parcelable.Creator<VideoDraftEntity> {
            override fun createFromParcel(source: Parcel): VideoDraftEntity = VideoDraftEntity(source)
            override fun newArray(size: Int): Array<VideoDraftEntity?> = arrayOfNulls(size)
        }
    }
}
