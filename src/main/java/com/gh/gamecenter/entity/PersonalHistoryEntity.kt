/*
 * Holds one history item mapped from JSON by Gson and made Parcelable so it can be passed between
 * Android components. Nested types carry the item's question, counters, comment and game. The two
 * transform methods copy these fields into the answer and question entities.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable
import com.gh.common.annotation.SyncPage
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.CommunityVideoEntity
import com.gh.gamecenter.qa.entity.Questions
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PersonalHistoryEntity(
    @SerializedName("_id")
    val id: String = "",
    val type: String = "",

    var question: Question = Question(),
    var brief: String = "",
    var count: Count = Count(),
    val time: Long = 0,

    // 问题
    var title: String = "",

    // 导言
    var description: String = "",

    val community: CommunityEntity = CommunityEntity(),

    var videos: List<CommunityVideoEntity> = ArrayList(),

    var user: PersonalEntity? = null,

    @SerializedName("fold_users")
    var foldUsers: List<UserEntity>? = null,

    val images: List<String> = ArrayList(),

    val me: MeEntity = MeEntity(),

    var comment: Comment = Comment(),

    var commentable: Boolean = true,

    @SerializedName("is_edit")
    var isEdit: Boolean = false

) : Parcelable {

    /**
     * Recomputed on every read, with no caching; keeps only videos whose status is exactly "pass".
     */
    val passVideos: List<CommunityVideoEntity>
        get() {
            return videos.filter { video ->
                video.status == "pass"
            }
        }

    /**
     * The Questions built here carries only this item's own title, not the nested question's
     * title. Vote and comment totals are copied from count unchanged, so an absent count arrives
     * as -1.
     */
    fun transformAnswerEntity(): AnswerEntity {
        val questions = Questions(title = title)
        return AnswerEntity().also {
            it.id = id
            it.questions = questions
            it.brief = brief
            it.images = images
            it.videos = videos
            it.time = time
            it.vote = count.vote
            it.commentCount = count.comment
            it.me = me
            it.commentable = commentable
            it.articleCommunityId = community.id
            // Substring match: a type of "article" or "community_article" both set the type, while
            // any other value leaves the AnswerEntity's default type.
            if (type.contains("article")) {
                it.type = "community_article"
            }
        }
    }

    fun transformQuestionEntity(): Questions {
        return Questions(title = title).also {
            it.answerCount = count.answer
            it.me = me
            it.id = id
            it.images = images as ArrayList<String>
            it.communityName = community.name
        }
    }

    @Parcelize
    data class Question(
        @SerializedName("_id")
        val id: String = "",
        var title: String = ""
    ) : Parcelable

    /**
     * Each counter defaults to -1 rather than 0, so a counter missing from the JSON stays
     * distinguishable from a real zero; reply carries no SyncPage mark.
     */
    @Parcelize
    data class Count(
        @SyncPage(*arrayOf("ANSWER_COMMENT_COUNT", "ARTICLE_COMMENT_COUNT"))
        var comment: Int = -1,
        @SyncPage(*arrayOf("ANSWER_VOTE_COUNT", "ARTICLE_VOTE_COUNT"))
        var vote: Int = -1,
        @SyncPage(*arrayOf("ANSWER_COUNT"))
        var answer: Int = -1,
        var reply: Int = -1
    ) : Parcelable

    @Parcelize
    data class Comment(
        @SerializedName("_id")
        val id: String = "",
        var star: Int = 0,
        var content: String = "",
        val game: Game = Game()
    ) : Parcelable

    /**
     * The JSON "name" field fills the private mName, which callers only reach through name.
     */
    @Parcelize
    data class Game(
        @SerializedName("_id")
        val id: String = "",
        @SerializedName("name")
        private var mName: String = "",
        @SerializedName("name_suffix")
        val nameSuffix: String = "",
        val icon: String = "",
        @SerializedName("new_tag_style")
        val tag: ArrayList<TagStyleEntity> = ArrayList(),
        val star: Float = 0f,
        val active: Boolean = true,
        @SerializedName("ori_icon")
        var rawIcon: String? = null,
        @SerializedName("icon_subscript")
        var iconSubscript: String? = null
    ) : Parcelable {

        // Name without a trailing "."
        var name: String
            get() {
                // Only one dot is removed: "Foo." reads as "Foo", and "Foo.." reads as "Foo.".
                return if (mName.endsWith(".")) {
                    mName.removeSuffix(".")
                } else {
                    mName
                }
            }
            set(value) {
                mName = value
            }

        fun getRawIconIfExisted(): String {
            // Falls back only when rawIcon is null; an empty rawIcon is returned as it is.
            return rawIcon ?: icon
        }
    }
}
