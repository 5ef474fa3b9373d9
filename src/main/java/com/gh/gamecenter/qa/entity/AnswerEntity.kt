/*
 * Holds one answer or article item as mapped from JSON by Gson, with @SerializedName giving the
 * wire keys where they differ from the property names. It is also Parcelable: the Parcel
 * constructor reads back exactly the fields writeToParcel writes, in the same order, and the
 * companion CREATOR rebuilds instances. Only part of the state crosses a parcel, and the rest
 * comes back at its initializer default.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcel
import android.os.Parcelable
import com.gh.common.annotation.SyncIgnore
import com.gh.common.annotation.SyncPage
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.UserEntity
import com.google.gson.annotations.SerializedName

class AnswerEntity() : Parcelable {

    @SyncPage("ANSWER_COMMENT_COUNT", "ARTICLE_COMMENT_COUNT")
    @SerializedName("comment_count")
    var commentCount = 0

    @SyncPage("ANSWER_VOTE_COUNT", "ARTICLE_VOTE_COUNT")
    var vote = 0

    var user = UserEntity()

    @SerializedName("community_name")
    var communityName: String? = null

    var active = true

    var type = ""

    var time: Long? = 0

    @SerializedName("_id")
    var id: String? = null

    @SerializedName("answer_id")
    var answerId = ""

    var brief: String? = null

    @SerializedName("answer_count")
    @SyncPage("ANSWER_COUNT")
    var answerCount = 0

    var read = true

    @SerializedName("sequence_id")
    var sequenceId: String? = null

    @SerializedName("community_id")
    var articleCommunityId = ""

    var communityId: String? = null

    @SerializedName("edit_time")
    var editTime: Long = 0

    // Only the videos whose status is "pass"
    fun getPassVideos(): List<CommunityVideoEntity> {
        // Builds a new list on each call and keeps the order of videos. An empty videos list, or
        // one with no "pass" status, gives an empty list, and the match is case-sensitive, so
        // "PASS" is left out.
        return ArrayList<CommunityVideoEntity>().toMutableList().apply {
            for (video in videos) {
                if ("pass" == video.status) {
                    add(video)
                }
            }
        }
    }

    @SyncIgnore
    @SerializedName("question")
    var questions: Questions = Questions()

    var orderTag: Long = 0

    var me: MeEntity = MeEntity()

    var primaryKey = ""

    var videos: List<CommunityVideoEntity> = mutableListOf()

    var images: List<String> = mutableListOf()

    @SerializedName("title")
    var articleTitle: String? = null

    var bbs: CommunityEntity = CommunityEntity()

    var commentable = true

    /**
     * Fields never read here keep their defaults: videos, me, bbs, editTime, sequenceId, answerId,
     * communityId, read, answerCount and commentable. For example, an item with answerCount 5
     * comes out of a parcel with answerCount 0. A new field must be read here at the same position
     * where writeToParcel writes it.
     */
    constructor(parcel: Parcel) : this() {
        primaryKey = parcel.readString()
        articleCommunityId = parcel.readString()
        orderTag = parcel.readLong()
        id = parcel.readString()
        brief = parcel.readString()
        articleTitle = parcel.readString()
        questions = parcel.readParcelable(Questions::class.java.classLoader)
        images = parcel.createStringArrayList()
        commentCount = parcel.readInt()
        vote = parcel.readInt()
        user = parcel.readParcelable(UserEntity::class.java.classLoader)
        communityName = parcel.readString()
        active = parcel.readByte() != 0.toByte()
        type = parcel.readString()
        // A null time was written as 0, so it comes back as 0 rather than null.
        time = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(primaryKey)
        parcel.writeString(articleCommunityId)
        parcel.writeLong(orderTag)
        parcel.writeString(id)
        parcel.writeString(brief)
        parcel.writeString(articleTitle)
        // writeParcelable also stores the class name, which is why the reads need a class loader
        // that can find Questions and UserEntity.
        parcel.writeParcelable(questions, flags)
        parcel.writeStringList(images)
        parcel.writeInt(commentCount)
        parcel.writeInt(vote)
        parcel.writeParcelable(user, flags)
        parcel.writeString(communityName)
        parcel.writeByte(if (active) 1 else 0)
        parcel.writeString(type)
        parcel.writeLong(time ?: 0L)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val TAG = "AnswerEntity"

        @JvmField
        val CREATOR: Parcelable.Creator<AnswerEntity> = object : Parcelable.Creator<AnswerEntity> {
            override fun createFromParcel(parcel: Parcel): AnswerEntity {
                return AnswerEntity(parcel)
            }

            override fun newArray(size: Int): Array<AnswerEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
