/*
 * Binds one row of the user's own answer list: the click data and the data-binding variable are
 * both set from the same AnswerEntity, and the binding is flushed right away.
 */
package com.gh.gamecenter.qa.answer

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.CommunityMyAnswerItemBinding
import com.gh.gamecenter.qa.entity.AnswerEntity

/**
 * One answer of the user's own answer list (community_my_answer_item): question title, brief,
 * cover, vote/comment counts and time are drawn by the binding; the adapter sets the clicks.
 */
class MyAnswerViewHolder(val binding: CommunityMyAnswerItemBinding) : BaseRecyclerViewHolder<AnswerEntity>(binding.root) {

    fun bindMyAnswer(answer: AnswerEntity, entrance: String?) {
        setClickData(answer)
        binding.answer = answer
        // Flushes the binding now instead of on the next frame, so a recycled row never shows the
        // previous answer's content while it scrolls in.
        binding.executePendingBindings()
    }
}
