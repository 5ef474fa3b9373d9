package com.gh.gamecenter.gamedetail.myrating

import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.databinding.ItemMyGameRatingBinding

/**
 * A rating row of "my game ratings"; the adapter fills it through its binding.
 */
class MyRatingViewHolder(val binding: ItemMyGameRatingBinding) : RecyclerView.ViewHolder(binding.root)
