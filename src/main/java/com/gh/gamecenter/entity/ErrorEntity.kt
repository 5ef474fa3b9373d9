/*
 * Models an error response that Gson parses: a code, detail and toast text, plus an optional Data
 * block of game, question and follow details.
 */
package com.gh.gamecenter.entity

import com.google.gson.annotations.SerializedName

data class ErrorEntity(
        var code: Int? = 0,
        var detail: String? = "",
        var toast: String? = "",
        var data: Data? = null
) {
    /**
     * Every field has a default, so Gson leaves a default in place when a key is absent.
     */
    data class Data(@SerializedName("always_block") var alwaysBlock: Boolean? = false,
                    @SerializedName("game_id") var gameId: String = "",
                    @SerializedName("game_name") var gameName: String = "",
                    var nickname: String = "",
                    @SerializedName("question_id") var questionId: String = "",
                    @SerializedName("question_title") var questionTitle: String = "",
                    @SerializedName("answer_count") var answerCount: Int = 0,
                    @SerializedName("follow_count") private var followCount: Int = 0,
                    val content: String = "") {
        // A non-positive follow count is reported as 1
        fun getFollowCount(): Int {
            // For example, a follow_count of 0 or -3 returns 1, while 5 returns 5.
            return if (followCount > 0) {
                followCount
            } else 1
        }
    }
}
