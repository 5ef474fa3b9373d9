package com.gh.gamecenter.qa.questions.detail

import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.InviteEntity

/**
 * One row of the question detail list below the question header. Exactly one field is set: an
 * answer of the question, the users recommended for inviting, the hint above the similar answers,
 * or one similar answer (shown when the question has no answers yet).
 */
data class QuestionDetailItemData(
        var answer: AnswerEntity? = null,
        var inviteUsers: List<InviteEntity>? = null,
        var similarAnswer: AnswerEntity? = null,
        var similarAnswerHint: String? = null
)
