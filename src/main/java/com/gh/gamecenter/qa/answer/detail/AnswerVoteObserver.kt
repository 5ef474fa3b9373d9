/*
 * Shows the outcome of a vote request on the answer page. The view model has already updated
 * answerDetail, and the vote view is redrawn from that cached entity rather than from the
 * response. HTTP errors go through ErrorHelper, with two vote codes handled here.
 */
package com.gh.gamecenter.qa.answer.detail

import androidx.lifecycle.Observer
import com.gh.common.util.ErrorHelper
import com.gh.gamecenter.entity.VoteEntity
import com.gh.gamecenter.user.ApiResponse
import com.steam.app.R

/**
 * Observes the result of a vote request and updates the vote view and toast from the answer detail
 * already held in the view model.
 */
internal class AnswerVoteObserver(
    private val mFragment: AnswerDetailFragment
) : Observer<ApiResponse<VoteEntity>> {

    override fun onChanged(response: ApiResponse<VoteEntity>?) {
        // A null response and a missing answer detail both end the call before any view is
        // touched.
        response ?: return
        // With no loaded answer detail there is nothing to update, so the response is ignored.
        val entity = mFragment.viewModel.answerDetail ?: return
        if (response.data != null) {
            if (entity.me.isAnswerVoted) {
                mFragment.showToastMessage("已赞同")
                // The toast is chosen from the current isAnswerVoted value, so that flag must
                // already reflect the new vote state before this response arrives.
                mFragment.updateVoteFlag(false)
            } else {
                mFragment.showToastMessage("取消赞同")
            }
            // Both the flag and the count come from the cached entity, which the view model
            // updated before posting.
            mFragment.updateLikeState(entity.me.isAnswerVoted, entity.vote)
            // isGuideFollow comes from the server's VoteEntity and decides whether the follow
            // button gets its hint.
            if (response.data.isGuideFollow) {
                mFragment.updateFollowButtonHint()
            }
        } else if (response.httpException != null) {
            // The non-null assertion assumes every HttpException carries its Response; the error
            // body itself may be null.
            ErrorHelper.handleError(
                mFragment.requireContext(),
                response.httpException.response()!!.errorBody()?.string(),
                false
            ) { code ->
                when (code) {
                    // Returning true marks the code as handled here, and false leaves it to
                    // ErrorHelper's default handling.
                    403036 -> {
                        mFragment.showToast(R.string.ask_vote_limit_hint)
                        true
                    }
                    // The count is redrawn unchanged; only the flag changes to voted.
                    403008 -> {
                        mFragment.showToast(R.string.ask_vote_hint)
                        // This code marks the answer as already voted, so the local flag is forced
                        // to true to match.
                        entity.me.isAnswerVoted = true
                        mFragment.updateLikeState(entity.me.isAnswerVoted, entity.vote)
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
