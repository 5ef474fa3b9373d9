/*
 * Lists a game's server calendar entries, capped at ten rows. Each row shows the entry's formatted
 * time and a name built from its note and remark. All rows share one data-binding layout and one
 * holder type.
 */
package com.gh.gamecenter.gamedetail.desc

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.databinding.DataBindingUtil

import com.gh.common.util.TimeUtils
import com.gh.gamecenter.databinding.ItemGameDetailLatestServiceBinding
import com.gh.gamecenter.entity.ServerCalendarEntity
import com.steam.app.R

class GameLatestServiceAdapter(private val context: Context, private val datas: List<ServerCalendarEntity>) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemGameDetailLatestServiceBinding>(LayoutInflater.from(context), R.layout.item_game_detail_latest_service, parent, false)
        return GameLatestServiceViewHolder(binding)
    }

    /**
     * Caps the count at 10, so 25 entries show only the first 10 and 4 entries show all 4;
     * positions past 9 are never bound.
     */
    override fun getItemCount(): Int {
        return if (datas.size <= 10) {
            datas.size
        } else {
            10
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        if (holder is GameLatestServiceViewHolder) {
            holder.binding.timeTv.run {
                // The stored time is handed to TimeUtils.getFormatTime unchanged.
                text = TimeUtils.getFormatTime(datas[position].time)
            }
            holder.binding.serviceNameTv.run {
                // Note and remark are joined by a single space.
                text = datas[position].note + " " + datas[position].remark
            }
            holder.binding.serviceNameTv.run {
                viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        holder.binding.serviceNameTv.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                })
            }
        }
    }

    class GameLatestServiceViewHolder(var binding: ItemGameDetailLatestServiceBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
}
