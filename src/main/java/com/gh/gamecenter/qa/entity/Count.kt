package com.gh.gamecenter.qa.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import com.gh.common.annotation.SyncPage

/**
 * Counts start at zero, and each field names the sync keys that update it in place.
 */
@Parcelize
data class Count(
        @SyncPage(a = ["ARTICLE_COMMENT_COUNT", "ANSWER_COMMENT_COUNT"])
        var comment: Int = 0,
        @SyncPage(a = ["ARTICLE_VOTE_COUNT", "ANSWER_VOTE_COUNT"])
        var vote: Int = 0,
        @SyncPage(a = ["ANSWER_COUNT"])
        var answer: Int = 0) : Parcelable
