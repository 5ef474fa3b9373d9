package com.gh.gamecenter.adapter.viewholder

import com.gh.base.BaseRecyclerViewHolder
import com.gh.gamecenter.databinding.PersonalHomeRatingBinding

/**
 * Row of a game rating on a user's home page (personal_home_rating).
 */
class PersonalHomeRatingViewHolder(val binding: PersonalHomeRatingBinding) : BaseRecyclerViewHolder<Any>(binding.root)
