/*
 * Binds a list of GameEntity results to AmwaySearchViewHolder rows inflated with data binding.
 * Each holder receives the shared AmwaySearchViewModel so that row actions can reach it.
 */
package com.gh.gamecenter.amway.search

import android.content.Context
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.AmwaySearchItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.steam.app.R

class AmwaySearchAdapter(context: Context,
                         private val mViewModel: AmwaySearchViewModel) : ListAdapter<GameEntity>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<AmwaySearchItemBinding>(mLayoutInflater,
                R.layout.amway_search_item, parent, false)
        return AmwaySearchViewHolder(binding, mViewModel)
    }

    override fun getItemCount(): Int {
        // Reports zero rows when the list is null or empty, so nothing is drawn before data
        // arrives.
        return if (dataList != null && dataList.isNotEmpty()) {
            dataList.size
        } else 0

    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates AmwaySearchViewHolder.
        val holder = viewHolder as AmwaySearchViewHolder
        val item = dataList[position]
        holder.bind(item)
    }

    fun setGames(listData: List<GameEntity>) {
        // Replaces the rows through the base class's setData.
        this.setData(listData)
    }
}
