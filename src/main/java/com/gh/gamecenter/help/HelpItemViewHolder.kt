package com.gh.gamecenter.help

import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.databinding.HelpItemBinding

/**
 * One help entry row of HelpContentAdapter; the adapter fills the title into binding.content.
 */
class HelpItemViewHolder(val binding: HelpItemBinding) : RecyclerView.ViewHolder(binding.root)
