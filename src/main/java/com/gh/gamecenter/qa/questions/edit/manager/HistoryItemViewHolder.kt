package com.gh.gamecenter.qa.questions.edit.manager

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.QuestionHistoryItemBinding
import com.gh.gamecenter.qa.entity.QuestionHistoryEntity

/**
 * One version of a question's edit history (question_history_item); the adapter binds it.
 */
class HistoryItemViewHolder(val binding: QuestionHistoryItemBinding) : BaseRecyclerViewHolder<QuestionHistoryEntity>(binding.root)
