/*
 * Lists a game's gift packs, collapsed to the first three plus a "more" row until the user expands
 * it. The expanded flag and limit drive both getItemCount and getItemViewType, so the row count
 * and the position of the "more" row always agree. Gift rows show name, HTML content, percentage
 * remaining and a status button, and every click goes to the optional listener. Clicking "more"
 * flips the flag and notifies the RecyclerView so the remaining gifts appear in place.
 */
package com.gh.gamecenter.gamedetail.desc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.gh.base.OnListClickListener
import com.gh.common.util.fromHtml
import com.gh.common.util.LibaoUtils
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.databinding.ItemGameLibaoBinding
import com.gh.gamecenter.entity.LibaoEntity
import com.steam.app.R

class GameLibaoAdapter(private val context: Context, val libaos: ArrayList<LibaoEntity>, val gameName: String, val listener: OnListClickListener?) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * While false with more than limit gifts, only the first limit gifts plus a "more" row are
     * shown. The "more" row's click sets it to true; changing it anywhere else needs a matching
     * notify call.
     */
    var expanded = false

    private val limit = 3


    override fun getItemViewType(position: Int): Int {
        // MoreViewHolder 的 position 为 3
        return if (libaos.size > limit && !expanded && position == limit) {
            0
        } else {
            1
        }
    }

    override fun getItemCount(): Int {
        // For example, 5 gifts collapsed give 4 rows (3 gifts plus "more") and 5 rows once
        // expanded. With 3 or fewer gifts there is never a "more" row.
        return if (libaos.size > limit && !expanded) {
            limit + 1
        } else {
            libaos.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val binding = DataBindingUtil.inflate<ItemGameLibaoBinding>(LayoutInflater.from(context), R.layout.item_game_libao, parent, false)
            LibaoViewHolder(binding)
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.item_game_detail_more, parent, false)
            MoreViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // This is read before the holder type is checked. For the "more" row at position 3 the
        // index still exists, because that row appears only when there are more than 3 gifts.
        val libao = libaos[position]
        if (holder is LibaoViewHolder) {
            holder.binding.libaoNameTv.run {
                text = libao.name
            }
            holder.binding.contentTv.run {
                text = libao.content?.run { fromHtml() }
            }
            val total = libao.total
            val available = libao.available
            // Values of 1 or more are floored, 0 stays 0, and anything between 0 and 1 shows as 1
            // so a nearly empty pack does not read 0%. For example, 57 of 200 gives 28.5, shown as
            // 28%, and 3 of 1000 gives 0.3, shown as 1%. When total is 0, neither the text nor the
            // progress bar is set.
            if (total != 0) {
                var percent = available.toFloat() / total * 100
                percent = if (percent >= 1.0f) {
                    Math.floor((available.toFloat() / total * 100).toDouble()).toFloat()
                } else if (percent == 0.0f) {
                    0f
                } else {
                    1f
                }
                holder.binding.remainingTv.run {
                    text = "剩余${percent.toInt()}%"
                }
                holder.binding.libaoSchedulePb.run {
                    progress = percent.toInt()
                }
            }
            LibaoUtils.setLibaoBtnStatus(holder.binding.libaoBtn, libao.status, context)
            holder.itemView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    // The row and its button both report the bound position and gift to the
                    // listener.
                    listener?.onListClick(v, position, libao)
                }
            })
            holder.binding.libaoBtn.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    listener?.onListClick(v, position, libao)
                }
            })
        } else if (holder is MoreViewHolder) {
            holder.itemView.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    MtaHelper.trackEvent("游戏详情_新", "游戏礼包_展开", gameName)
                    // The flag must change before notifying, so that position 3 rebinds as a gift
                    // row. The rest are then inserted after it; for example, with 6 gifts,
                    // position 3 changes and 2 rows are inserted from position 4, giving 6 rows.
                    expanded = true
                    // 原“更多”位置变为礼包项，其后插入剩余礼包
                    notifyItemChanged(limit)
                    notifyItemRangeInserted(limit + 1, libaos.size - limit - 1)
                }
            })
        }
    }

    class LibaoViewHolder(var binding: ItemGameLibaoBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)

    class MoreViewHolder(private var view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)

    companion object
}
