/*
 * Holds a saved answer draft as Gson maps it from JSON: an id, the text content and an answer_id.
 */
package com.gh.gamecenter.qa.entity

import com.google.gson.annotations.SerializedName

data class AnswerDraftEntity(

        @SerializedName("_id")
        var id: String = "",

        @SerializedName("content")
        val content: String = "",

        @SerializedName("answer_id")
        val answerId: String = ""

)
