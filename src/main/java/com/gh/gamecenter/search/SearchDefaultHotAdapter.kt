/*
 * Shows a ranked list of hot-search entries, one inflated and data-bound row per entry, and hands
 * the tapped entry to `callBack`. `onCreateViewHolder` and `onBindViewHolder` only delegate to
 * `createHotViewHolder` and `bindViewHolder`. Binding fills the icon, starts the name's marquee
 * after a delay, and writes a 1-based rank. It colours the first three ranks in their own colours
 * and every later rank in a default colour.
 */
package com.gh.gamecenter.search

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.databinding.SearchDefaultHotItemBinding
import com.gh.gamecenter.entity.SettingsEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class SearchDefaultHotAdapter(context: Context,
                              private val hotSearches: List<SettingsEntity.HotSearch>?,
                              val callBack: (SettingsEntity.HotSearch) -> Unit)
    : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // The cast holds because `createHotViewHolder` is the only factory and the adapter has a
        // single view type.
        bindViewHolder((holder as SearchDefaultHotViewHolder), i)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createHotViewHolder(group, i)
    }

    fun createHotViewHolder(parent: ViewGroup, i: Int): SearchDefaultHotViewHolder {
        // The row is inflated with attachToRoot false, so RecyclerView attaches it itself.
        return SearchDefaultHotViewHolder(SearchDefaultHotItemBinding.bind(mLayoutInflater.inflate(R.layout.search_default_hot_item, parent, false)))
    }

    override fun getItemCount(): Int {
        // A null or empty list yields 0, so `bindViewHolder` never runs against a null list, which
        // is what makes the `!!` below hold.
        return if (hotSearches == null || hotSearches.isEmpty()) 0 else hotSearches.size
    }

    fun bindViewHolder(holder: SearchDefaultHotViewHolder, i: Int) {
        val hotSearch = hotSearches!![i]
        val binding = holder.binding
        binding.setHotSearch(hotSearch)
        // `rawIcon` is preferred and `icon` is used only when `rawIcon` is null.
        binding.gameIcon.displayGameIcon(hotSearch.rawIcon ?: hotSearch.icon, hotSearch.iconSubscript)
        // This check keeps a recycled row whose name is already selected from posting another
        // delayed selection.
        if (!binding.name.isSelected) {
            // 延迟选中名称以启动跑马灯滚动
            binding.name.postDelayed({ binding.name.isSelected = true }, 500L)
        }
        // Ranks start at 1, so position 0 shows "1" and position 4 shows "5".
        binding.index.text = (i + 1).toString()
        // Both the index and the name colours are set on every bind, including the else branch, so
        // a recycled row never keeps a top-three colour; for example, i = 4 resets to text_3a3a3a.
        when (i) {
            0 -> {
                binding.index.setTextColor(ContextCompat.getColor(mContext, R.color.text_ff5151))
                binding.name.setTextColor(ContextCompat.getColor(mContext, R.color.text_ff5151))

            }
            1 -> {
                binding.index.setTextColor(ContextCompat.getColor(mContext, R.color.tag_orange))
                binding.name.setTextColor(ContextCompat.getColor(mContext, R.color.tag_orange))

            }
            2 -> {
                binding.index.setTextColor(ContextCompat.getColor(mContext, R.color.text_ffbf00))
                binding.name.setTextColor(ContextCompat.getColor(mContext, R.color.text_ffbf00))

            }
            else -> {
                binding.index.setTextColor(ContextCompat.getColor(mContext, R.color.text_3a3a3a))
                binding.name.setTextColor(ContextCompat.getColor(mContext, R.color.text_3a3a3a))
            }
        }

        // The listener is replaced on each bind, so it always captures the entry for the current
        // position.
        holder.itemView.setOnClickListener {
            callBack.invoke(hotSearch)
        }
    }
}
