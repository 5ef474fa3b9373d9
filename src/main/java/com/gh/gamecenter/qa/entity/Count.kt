/*
 * Parcelable comment, vote and answer counters that start at zero and can change; comment and vote
 * each carry both article and answer SyncPage keys, answer only one.
 */
package com.gh.gamecenter.qa.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

import com.gh.common.annotation.SyncPage

@Parcelize
data class Count(
        @SyncPage(value = ["ARTICLE_COMMENT_COUNT", "ANSWER_COMMENT_COUNT"])
        var comment: Int = 0,
        @SyncPage(value = ["ARTICLE_VOTE_COUNT", "ANSWER_VOTE_COUNT"])
        var vote: Int = 0,
        @SyncPage(value = ["ANSWER_COUNT"])
        var answer: Int = 0) : Parcelable {

    // Lets Kotlin code reach the generated CREATOR (see ParcelableCreators.kt).
    companion object
}
