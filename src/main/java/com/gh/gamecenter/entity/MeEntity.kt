/*
 * Holds the current user's relation to one piece of content or user, as a set of flags parsed from
 * server JSON by Gson and passable between Android components as a Parcelable. Several fields
 * accept more than one JSON key through alternate names, so one property serves answers, articles,
 * questions and videos alike. Because every constructor parameter has a default, keys missing from
 * the JSON keep false, null or an empty Permissions. writeToParcel and Creator.createFromParcel
 * must handle the fields in exactly the same order, including the optional gift list and the
 * nested permissions.
 */
package com.gh.gamecenter.entity

import android.os.Parcel
import android.os.Parcelable
import com.gh.common.annotation.SyncPage
import com.google.gson.annotations.SerializedName

/**
 * 返回某一条数据用户的具体信息
 */
class MeEntity(
        @SerializedName("is_community_voted") var isCommunityVoted: Boolean = false,
        @SerializedName("is_user_invite") var isUserInvite: Boolean = false,
        @SerializedName("is_answer_voted") @SyncPage("ANSWER_VOTE") var isAnswerVoted: Boolean = false,
        @SerializedName("is_answer_opposed") var isAnswerOpposed: Boolean = false,

        // 该答案是不是有自己提交的
        // 该问题是不是被自己提交过
        // 该文章是不是自己提交的文章
        // 该视频是不是自己提交的视频
        @SerializedName("is_answer_own", alternate = ["is_community_article_own", "is_question_own", "is_video_own"]) var isContentOwner: Boolean = false,

        // 该答案是否被收藏
        @SerializedName("is_answer_favorite") var isAnswerFavorite: Boolean = false,

        // 是否有草稿
        @SerializedName("has_draft") var hasDraft: Boolean = false,

        // 问题是否被关注
        @SerializedName("is_question_followed") var isQuestionFollowed: Boolean = false,

        // 本问题下的我的答案id
        @SerializedName("answer_id") var myAnswerId: String? = null,

        @SerializedName("is_part_time") var isPartTime: Boolean = false,

        // 是否关注游戏
        @SerializedName("is_game_concerned") var isGameConcerned: Boolean = false,

        // 是否关注游戏相关游戏
        @SerializedName("is_game_related_concerned") var isGameRelatedConcerned: Boolean = false,

        // 帖子是否被收藏
        @SerializedName("is_article_favorite") var isArticleFavorite: Boolean = false,

        // 工具箱是否被收藏
        @SerializedName("is_toolkit_favorite") var isToolkitFavorite: Boolean = false,

        // 该评论是否是自己评论的
        @SerializedName("is_comment_own", alternate = ["is_answer_commented", "is_community_article_commented", "is_video_commented"]) var isCommentOwner: Boolean = false,

        // 答案可以是回答 | 帖子 | 视频
        @SyncPage("ARTICLE_COMMENT_VOTE") @SerializedName("is_comment_voted", alternate = ["is_answer_comment_voted", "is_video_comment_voted", "is_community_article_comment_voted"]) var isCommentVoted: Boolean = false,

        @SerializedName("is_version_requested") var isVersionRequested: Boolean = false,

        // 是否已关注用户
        @SerializedName("is_follower", alternate = ["is_follow"]) var isFollower: Boolean = false,

        @SerializedName("is_favorite") var isCommunityArticleFavorite: Boolean = false,

        @SyncPage("ARTICLE_VOTE")
        @SerializedName("is_vote") var isCommunityArticleVote: Boolean = false,

        @SerializedName("is_oppose") var isCommunityArticleOppose: Boolean = false,

        @SerializedName("is_voted") var isVoted: Boolean = false,

        @SerializedName("is_commented")
        val isCommented: Boolean = false,

        @SerializedName("libao")
        var userDataLibaoList: List<UserDataLibaoEntity>? = null,

        @SerializedName("is_video_favorite")
        var isVideoFavorite: Boolean = false,

        @SerializedName("is_moderator")
        val isModerator: Boolean = false,

        //判断是否游戏预约
        @SerializedName("is_appointment")
        var isGameReserved: Boolean = false,

        @SerializedName("is_smart_invite")
        var isSmartInvited: Boolean = false,

        @SerializedName("permissions")
        val moderatorPermissions: Permissions = Permissions(),

        @SerializedName("is_answer_author", alternate = ["is_community_article_author"])
        val isArticleOrAnswerAuthor: Boolean = false

) : Parcelable {
    // No file descriptors or other special objects are written, so the content flags are zero.
    override fun describeContents(): Int {
        return 0
    }

    // Each Boolean is written as an Int of 1 or 0 and read back as nonzero-is-true; adding,
    // removing or reordering a field here without the same change in createFromParcel shifts every
    // later read.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (this.isCommunityVoted) 1 else 0)
        parcel.writeInt(if (this.isUserInvite) 1 else 0)
        parcel.writeInt(if (this.isAnswerVoted) 1 else 0)
        parcel.writeInt(if (this.isAnswerOpposed) 1 else 0)
        parcel.writeInt(if (this.isContentOwner) 1 else 0)
        parcel.writeInt(if (this.isAnswerFavorite) 1 else 0)
        parcel.writeInt(if (this.hasDraft) 1 else 0)
        parcel.writeInt(if (this.isQuestionFollowed) 1 else 0)
        // writeString accepts null, and readString returns it as null, so a missing answer id
        // survives the round trip.
        parcel.writeString(this.myAnswerId)
        parcel.writeInt(if (this.isPartTime) 1 else 0)
        parcel.writeInt(if (this.isGameConcerned) 1 else 0)
        parcel.writeInt(if (this.isGameRelatedConcerned) 1 else 0)
        parcel.writeInt(if (this.isArticleFavorite) 1 else 0)
        parcel.writeInt(if (this.isToolkitFavorite) 1 else 0)
        parcel.writeInt(if (this.isCommentOwner) 1 else 0)
        parcel.writeInt(if (this.isCommentVoted) 1 else 0)
        parcel.writeInt(if (this.isVersionRequested) 1 else 0)
        parcel.writeInt(if (this.isFollower) 1 else 0)
        parcel.writeInt(if (this.isCommunityArticleFavorite) 1 else 0)
        parcel.writeInt(if (this.isCommunityArticleVote) 1 else 0)
        parcel.writeInt(if (this.isCommunityArticleOppose) 1 else 0)
        parcel.writeInt(if (this.isVoted) 1 else 0)
        parcel.writeInt(if (this.isCommented) 1 else 0)
        // The list is framed as a presence marker, then a count, then each entry: two gifts give
        // 1, 2, entry, entry; null gives a single 0; an empty list gives 1, 0 and comes back empty
        // rather than null.
        if (this.userDataLibaoList != null) {
            parcel.writeInt(1)
            parcel.writeInt(this.userDataLibaoList!!.size)
            for (entity in this.userDataLibaoList!!) {
                // Entries use the caller's flags and are read back with readParcelable, so each
                // element type must itself be Parcelable.
                parcel.writeParcelable(entity, flags)
            }
        } else {
            parcel.writeInt(0)
        }
        // The video favorite flag and the fields after it follow the list, so the list framing
        // must consume exactly what it wrote or these values are read from the wrong place.
        parcel.writeInt(if (this.isVideoFavorite) 1 else 0)
        parcel.writeInt(if (this.isModerator) 1 else 0)
        parcel.writeInt(if (this.isGameReserved) 1 else 0)
        parcel.writeInt(if (this.isSmartInvited) 1 else 0)
        // Permissions writes its own fields inline with flags 0 and is read back at the same
        // position through Permissions.CREATOR, so it sits between the smart-invite flag and the
        // author flag in both methods.
        this.moderatorPermissions.writeToParcel(parcel, 0)
        parcel.writeInt(if (this.isArticleOrAnswerAuthor) 1 else 0)
    }

    // Rebuilds a MeEntity by reading values in the order writeToParcel wrote them and passing them
    // positionally to the primary constructor.
    class Creator : Parcelable.Creator<MeEntity> {
        override fun createFromParcel(parcel: Parcel): MeEntity {
            val isCommunityVoted = parcel.readInt() != 0
            val isUserInvite = parcel.readInt() != 0
            val isAnswerVoted = parcel.readInt() != 0
            val isAnswerOpposed = parcel.readInt() != 0
            val isContentOwner = parcel.readInt() != 0
            val isAnswerFavorite = parcel.readInt() != 0
            val hasDraft = parcel.readInt() != 0
            val isQuestionFollowed = parcel.readInt() != 0
            val myAnswerId = parcel.readString()
            val isPartTime = parcel.readInt() != 0
            val isGameConcerned = parcel.readInt() != 0
            val isGameRelatedConcerned = parcel.readInt() != 0
            val isArticleFavorite = parcel.readInt() != 0
            val isToolkitFavorite = parcel.readInt() != 0
            val isCommentOwner = parcel.readInt() != 0
            val isCommentVoted = parcel.readInt() != 0
            val isVersionRequested = parcel.readInt() != 0
            val isFollower = parcel.readInt() != 0
            val isCommunityArticleFavorite = parcel.readInt() != 0
            val isCommunityArticleVote = parcel.readInt() != 0
            val isCommunityArticleOppose = parcel.readInt() != 0
            val isVoted = parcel.readInt() != 0
            val isCommented = parcel.readInt() != 0
            var userDataLibaoList: ArrayList<UserDataLibaoEntity>? = null
            if (parcel.readInt() != 0) {
                // The count read here sizes the ArrayList up front; with a count of 0 the loop
                // does not run and the list is empty.
                val count = parcel.readInt()
                userDataLibaoList = ArrayList(count)
                for (i in 0 until count) {
                    // MeEntity's class loader is passed so readParcelable can find the element's
                    // creator.
                    userDataLibaoList.add(parcel.readParcelable(MeEntity::class.java.classLoader))
                }
            }
            val isVideoFavorite = parcel.readInt() != 0
            val isModerator = parcel.readInt() != 0
            val isGameReserved = parcel.readInt() != 0
            val isSmartInvited = parcel.readInt() != 0
            // Must be read before the final author flag, matching the write order.
            val moderatorPermissions = Permissions.CREATOR.createFromParcel(parcel)
            val isArticleOrAnswerAuthor = parcel.readInt() != 0
            // Arguments are positional, so their order must match the constructor's parameter list
            // exactly; a swapped pair of Booleans would compile and silently swap values.
            return MeEntity(isCommunityVoted, isUserInvite, isAnswerVoted, isAnswerOpposed,
                    isContentOwner, isAnswerFavorite, hasDraft, isQuestionFollowed,
                    myAnswerId, isPartTime, isGameConcerned, isGameRelatedConcerned,
                    isArticleFavorite, isToolkitFavorite, isCommentOwner, isCommentVoted,
                    isVersionRequested, isFollower, isCommunityArticleFavorite, isCommunityArticleVote,
                    isCommunityArticleOppose, isVoted, isCommented, userDataLibaoList, isVideoFavorite,
                    isModerator, isGameReserved, isSmartInvited, moderatorPermissions, isArticleOrAnswerAuthor)
        }

        /**
         * Supplies the null-filled array the Parcelable framework asks for when it unparcels
         * arrays of MeEntity.
         */
        override fun newArray(size: Int): Array<MeEntity?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
