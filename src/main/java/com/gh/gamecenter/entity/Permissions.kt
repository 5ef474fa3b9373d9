/*
 * Holds one integer level for each moderation action on answers, questions, community articles and
 * their comments. Each level is mapped from a hyphenated JSON key and defaults to GUEST. The
 * fields are plain Ints, so a value other than the three companion constants is kept as it is. The
 * class is Parcelable, so it can be written to a Parcel.
 */
package com.gh.gamecenter.entity

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to GUEST (-1), so any key absent from the JSON leaves the lowest of the
 * three listed levels, and because the fields are vars a caller can change a level after parsing.
 */
@Parcelize
data class Permissions(
        /*** 加精回答 */
        @SerializedName("choiceness-answer")
        var highlightAnswer: Int = GUEST,
        /*** 折叠回答 */
        @SerializedName("fold-answer")
        var foldAnswer: Int = GUEST,
        /*** 屏蔽回答 */
        @SerializedName("hide-answer")
        var hideAnswer: Int = GUEST,
        /*** 置顶回答下的评论 */
        @SerializedName("top-answer-comment")
        var topAnswerComment: Int = GUEST,
        /*** 屏蔽回答下的评论 */
        @SerializedName("hide-answer-comment")
        var hideAnswerComment: Int = GUEST,
        /*** 修改问题标签 */
        @SerializedName("update-question-tag")
        var updateQuestionTag: Int = GUEST,
        /*** 修改问题 */
        @SerializedName("update-question")
        var updateQuestion: Int = GUEST,
        /*** 屏蔽问题 */
        @SerializedName("hide-question")
        var hideQuestion: Int = GUEST,
        /*** 查看修改历史 */
        @SerializedName("get-modified-versions")
        var getModifiedVersions: Int = GUEST,
        /*** 编辑文章 */
        @SerializedName("update-community-article")
        var updateCommunityArticle: Int = GUEST,
        /*** 加精文章 */
        @SerializedName("choiceness-community-article")
        var highlightCommunityArticle: Int = GUEST,
        /*** 屏蔽文章 */
        @SerializedName("hide-community-article")
        var hideCommunityArticle: Int = GUEST,
        /*** 置顶文章下的评论 */
        @SerializedName("top-community-article-comment")
        var topCommunityArticleComment: Int = GUEST,
        /*** 屏蔽文章下的评论 */
        @SerializedName("hide-community-article-comment")
        var hideCommunityArticleComment: Int = GUEST
) : Parcelable {

    /**
     * Numerically ADMIN 1 is above REPORTER 0, which is above GUEST -1, so a check such as value
     * >= REPORTER would pass for both reporters and admins.
     */
    companion object {

        /**
         * 管理员权限
         */
        const val ADMIN = 1

        /**
         * 投稿审核权限
         */
        const val REPORTER = 0

        /**
         * 普通用户
         */
        const val GUEST = -1
    }
}
