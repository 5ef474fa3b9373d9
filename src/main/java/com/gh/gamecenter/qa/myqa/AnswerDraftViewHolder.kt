package com.gh.gamecenter.qa.myqa

import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.databinding.AnswerDraftItemBinding

/**
 * One answer draft row (answer_draft_item); the draft list adapter binds it through [binding].
 */
class AnswerDraftViewHolder(val binding: AnswerDraftItemBinding) : RecyclerView.ViewHolder(binding.root)
