/*
 * Holds a question's detail for Gson parsing, where the SerializedName keys map the JSON fields,
 * and for passing between Android components as a Parcelable. The follow count is private and can
 * only be read through getFollowCount, which adjusts the value it returns.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcelable
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.MeEntity
import com.gh.gamecenter.entity.UserEntity
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes every primary constructor property to the parcel, including the private
 * followCount.
 */
@Parcelize
data class QuestionsDetailEntity(
        var id: String? = null,
        var tags: List<String> = arrayListOf(),
        var title: String? = null,
        var description: String? = null,
        @SerializedName("related_question")
        var relatedQuestion: RelatedQuestion? = null,
        var images: List<String> = arrayListOf(),
        @SerializedName("answer_count")
        var answersCount: Int = 0,
        @SerializedName("answer_fold")
        var isAnswerFold: Boolean = false,
        var community: CommunityEntity = CommunityEntity(),
        var isExistDrafts: Boolean = false,
        var videos: List<CommunityVideoEntity> = arrayListOf(),
        var me: MeEntity = MeEntity(),
        @SerializedName("follow_count")
        private var followCount: Int = 0,
        var user: UserEntity = UserEntity()
) : Parcelable {

    /**
    最低展示1人参与
     **/
    fun getFollowCount(): Int {
        // A stored 0 reads as 1, while 5 reads as 5; only exactly zero is replaced.
        return if (followCount == 0) 1 else followCount
    }

    /**
     * Stores the raw value, so setting 0 keeps 0 and the floor applies only when it is read.
     */
    fun setFollowCount(followCount: Int) {
        this.followCount = followCount
    }

    /**
     * Its id comes from the JSON key "_id" rather than "id".
     */
    @Parcelize
    data class RelatedQuestion(@SerializedName("_id")
                               var id: String? = "",
                               var title: String? = "",
                               @SerializedName("answer_count")
                               var answerCount: Int? = 0) : Parcelable
}
