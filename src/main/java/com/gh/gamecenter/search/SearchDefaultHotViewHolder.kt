package com.gh.gamecenter.search

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.SearchDefaultHotItemBinding

/**
 * One hot search entry (rank, icon, name) of the search default page.
 */
class SearchDefaultHotViewHolder(val binding: SearchDefaultHotItemBinding) : BaseRecyclerViewHolder<Any>(binding.root)
