/*
 * Binds one game of the amway search and makes the row and its comment button do the same thing:
 * after a login check, open the review editor for that game in amway mode.
 */
package com.gh.gamecenter.amway.search

import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.CheckLoginUtils
import com.gh.gamecenter.databinding.AmwaySearchItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.gamedetail.rating.edit.RatingEditActivity

/**
 * One game of the amway search: tapping the row or its button opens the review editor for that
 * game as an amway (安利) review.
 */
class AmwaySearchViewHolder(val binding: AmwaySearchItemBinding,
                            private val viewModel: AmwaySearchViewModel) : BaseRecyclerViewHolder<Any>(binding.root) {

    /**
     * Listeners are set again on every bind, so a recycled row always opens the game it currently
     * shows.
     */
    fun bind(game: GameEntity) {
        binding.gameEntity = game
        binding.executePendingBindings()

        // The lambda reads the keyword when tapped, not when bound, so the login entry label
        // carries the keyword of the latest search.
        val openEditor = {
            val context = binding.root.context
            CheckLoginUtils.checkLogin(context, "安利墙搜索-${viewModel.keyword}") {
                // The editor starts with a 0 rating and a null fourth argument.
                context.startActivity(RatingEditActivity.createIntent(context, game, 0f, null, amway = true))
            }
        }
        binding.commentBtn.setOnClickListener { openEditor() }
        binding.root.setOnClickListener { openEditor() }
    }
}
