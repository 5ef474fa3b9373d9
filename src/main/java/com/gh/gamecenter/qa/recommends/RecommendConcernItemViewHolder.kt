package com.gh.gamecenter.qa.recommends

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.AskRecommendsItemConcernBinding

/**
 * The recommend feed's strip of users to follow (ask_recommends_item_concern); the adapter fills
 * its grid and close button.
 */
class RecommendConcernItemViewHolder(val binding: AskRecommendsItemConcernBinding) : BaseRecyclerViewHolder<Any>(binding.root)
