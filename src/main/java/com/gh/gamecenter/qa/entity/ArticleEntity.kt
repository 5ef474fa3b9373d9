/*
 * Represents a community article decoded from JSON, passed between components as a Parcelable, and
 * convertible to an AnswerEntity so answer-based code can show it. The Parcel constructor reads
 * fields in exactly the order writeToParcel writes them. Variable-length and nullable parts carry
 * an int prefix: a count comes before the videos and a 1/0 flag before time.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcel
import android.os.Parcelable

import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.UserEntity
import com.google.gson.annotations.SerializedName

data class ArticleEntity(
    @SerializedName("_id")
    var id: String = "",
    var title: String = "",
    var brief: String = "",
    var active: Boolean = true,
    var orderTag: Long = 0L,
    var images: List<String> = arrayListOf(),
    var videos: List<CommunityVideoEntity> = arrayListOf(),
    var count: Count = Count(),
    var community: CommunityEntity = CommunityEntity(),
    var time: TimeEntity? = TimeEntity(),
    var user: UserEntity = UserEntity(),
    var read: Boolean = true,
    var me: MeEntity = MeEntity(),
    var commentable: Boolean = true,
    var bbs: CommunityEntity = CommunityEntity()
) : Parcelable {

    /**
     * Builds a new list holding only videos whose status equals "pass", keeping their order;
     * videos itself is unchanged, and an empty list is returned when none match.
     */
    fun getPassVideos(): List<CommunityVideoEntity> {
        val passVideos = arrayListOf<CommunityVideoEntity>()
        videos.forEach {
            if (it.status == "pass") {
                passVideos.add(it)
            }
        }
        return passVideos
    }

    /**
     * Booleans travel as ints, and any nonzero value reads back as true; the three strings and the
     * images list are asserted non-null with !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readLong(),
        parcel.createStringArrayList()!!,
        arrayListOf<CommunityVideoEntity>().apply {
            // Reads the count written before the videos, then that many entries; a count of zero
            // leaves the list empty.
            repeat(parcel.readInt()) {
                add(CommunityVideoEntity.CREATOR.createFromParcel(parcel))
            }
        },
        Count.CREATOR.createFromParcel(parcel),
        CommunityEntity.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) {
            TimeEntity.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        UserEntity.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        MeEntity.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        CommunityEntity.CREATOR.createFromParcel(parcel)
    )

    /**
     * Maps the article onto an AnswerEntity: the title goes into a new Questions object, vote and
     * comment counts come from count, time becomes time's create value (null when time is null),
     * and only the community's name is carried over.
     */
    fun transformAnswerEntity(): AnswerEntity {
        val questions = Questions(title = title)
        return AnswerEntity().apply {
            id = this@ArticleEntity.id
            this.questions = questions
            brief = this@ArticleEntity.brief
            images = this@ArticleEntity.images
            videos = this@ArticleEntity.videos
            user = this@ArticleEntity.user
            time = this@ArticleEntity.time?.create
            vote = this@ArticleEntity.count.vote
            active = this@ArticleEntity.active
            commentCount = this@ArticleEntity.count.comment
            orderTag = this@ArticleEntity.orderTag
            read = this@ArticleEntity.read
            me = this@ArticleEntity.me
            commentable = this@ArticleEntity.commentable
            communityName = this@ArticleEntity.community.name
            bbs = this@ArticleEntity.bbs
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(brief)
        parcel.writeInt(if (active) 1 else 0)
        parcel.writeLong(orderTag)
        parcel.writeStringList(images)
        parcel.writeInt(videos.size)
        videos.forEach {
            it.writeToParcel(parcel, 0)
        }
        count.writeToParcel(parcel, 0)
        community.writeToParcel(parcel, 0)
        // Writing 1 before time's own data tells the reader to parse it; a null time writes only
        // 0.
        time?.run {
            parcel.writeInt(1)
            this.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        user.writeToParcel(parcel, 0)
        parcel.writeInt(if (read) 1 else 0)
        me.writeToParcel(parcel, 0)
        parcel.writeInt(if (commentable) 1 else 0)
        bbs.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ArticleEntity> {
        override fun createFromParcel(parcel: Parcel): ArticleEntity {
            return ArticleEntity(parcel)
        }

        override fun newArray(size: Int): Array<ArticleEntity?> {
            return arrayOfNulls(size)
        }
    }


}
