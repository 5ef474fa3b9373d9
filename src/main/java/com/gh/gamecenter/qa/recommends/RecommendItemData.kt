package com.gh.gamecenter.qa.recommends

import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.SuggestedFollowEntity

/**
 * One row of the recommend feed: an answer or post, the "seen up to here, tap to refresh" marker
 * (refreshItem), or the strip of users recommended to follow (concernList).
 */
data class RecommendItemData(
        var answer: AnswerEntity? = null,
        var refreshItem: Boolean? = null,
        var concernList: List<SuggestedFollowEntity>? = null
)
