package com.gh.gamecenter.adapter.viewholder

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.GameColumnCollectionItemBinding

/**
 * Picture row of a game column collection (game_column_collection_item).
 */
class GameColumnCollectionItemViewHolder(val binding: GameColumnCollectionItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
