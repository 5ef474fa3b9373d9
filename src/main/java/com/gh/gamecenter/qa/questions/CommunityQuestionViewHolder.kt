/*
 * Binds a question row through data binding: bindQuestion gives the question to setClickData, then
 * sets it as the layout's variable.
 */
package com.gh.gamecenter.qa.questions

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.CommunityQuestionItemBinding
import com.gh.gamecenter.qa.entity.Questions

/**
 * One question row (community_question_item): title, description, image, community, answer
 * count and time are drawn by the binding; the adapter sets the row's click.
 */
class CommunityQuestionViewHolder(val binding: CommunityQuestionItemBinding) : BaseRecyclerViewHolder<Questions>(binding.root) {

    fun bindQuestion(question: Questions, entrance: String?, path: String?) {
        setClickData(question)
        binding.question = question
        // Applies the bindings now instead of on the next frame, so a reused row never shows its
        // previous question.
        binding.executePendingBindings()
    }
}
