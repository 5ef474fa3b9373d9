/*
 * Holds one answer's detail as Gson maps it from JSON through the SerializedName keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor are a pair that must list the fields in exactly the same order and encoding, because
 * a Parcel carries no field names. CREATOR is the entry point that calls that constructor. Every
 * property has a default, so the constructor first builds a default instance and then overwrites
 * each field in turn.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcel
import android.os.Parcelable
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.UserEntity
import com.google.gson.annotations.SerializedName

data class AnswerDetailEntity(

        @SerializedName("_id")
        var id: String = "",

        @SerializedName("content")
        var content: String = "",

        @SerializedName("time")
        var time: Long = 0,

        @SerializedName("publish_time")
        var publishTime: Long = 0,

        @SerializedName("update_time")
        var updateTime: Long = 0,

        @SerializedName("question")
        var question: Questions = Questions(),

        @SerializedName("me")
        var me: MeEntity = MeEntity(),

        @SerializedName("user")
        var user: UserEntity = UserEntity(),

        @SerializedName("vote")
        var vote: Int = 0,

        @SerializedName("community")
        var community: CommunityEntity = CommunityEntity(),

        @SerializedName("comment_count")
        var commentCount: Int = 0,

        @SerializedName("commentable")
        var commentable: Boolean = true,

        @SerializedName("next_id")
        var nextId: String = "",

        @SerializedName("fold")
        var fold: Boolean? = false,

        @SerializedName("is_jx")
        var isHighlighted: Boolean = false

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(content)
        dest.writeLong(time)
        dest.writeLong(publishTime)
        dest.writeLong(updateTime)
        // Nested entities are written inline through their own writeToParcel with no null marker
        // or type header, so each must be read back with its matching CREATOR at the same point in
        // the stream.
        question.writeToParcel(dest, 0)
        me.writeToParcel(dest, 0)
        user.writeToParcel(dest, 0)
        dest.writeInt(vote)
        community.writeToParcel(dest, 0)
        dest.writeInt(commentCount)
        // Booleans travel as ints, 1 for true and 0 for false, and any non-zero int reads back as
        // true.
        dest.writeInt(if (commentable) 1 else 0)
        dest.writeString(nextId)
        // fold is nullable, so a presence int comes first: null writes only 0, false writes 1 then
        // 0, and true writes 1 then 1.
        if (fold != null) {
            dest.writeInt(1)
            dest.writeInt(if (fold!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (isHighlighted) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AnswerDetailEntity> = object : Parcelable.Creator<AnswerDetailEntity> {
            override fun createFromParcel(parcel: Parcel) = AnswerDetailEntity(parcel)
            override fun newArray(size: Int): Array<AnswerDetailEntity?> = arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this() {
        // The non-null assertion holds because writeToParcel writes these non-null String fields;
        // a parcel written in another layout could throw here.
        id = parcel.readString()!!
        content = parcel.readString()!!
        time = parcel.readLong()
        publishTime = parcel.readLong()
        updateTime = parcel.readLong()
        question = Questions.CREATOR.createFromParcel(parcel)
        me = MeEntity.CREATOR.createFromParcel(parcel)
        user = UserEntity.CREATOR.createFromParcel(parcel)
        vote = parcel.readInt()
        community = CommunityEntity.CREATOR.createFromParcel(parcel)
        commentCount = parcel.readInt()
        commentable = parcel.readInt() != 0
        nextId = parcel.readString()!!
        // Reads the presence int first, and the value only when that int is non-zero, mirroring
        // the two shapes written for fold.
        fold = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
        isHighlighted = parcel.readInt() != 0
    }
}
