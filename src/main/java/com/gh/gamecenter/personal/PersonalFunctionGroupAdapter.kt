/*
 * Renders a vertical list of function groups, where each row has a group title and a nested
 * four-column grid backed by PersonalFunctionAdapter. updateGroups replaces the whole list. It
 * then clears the remind flag on every addon whose id is in the stored set of already-read addon
 * ids, and refreshes the rows. When a recycled row already has a nested adapter, binding reuses
 * that adapter and hands it the new group instead of creating another one.
 */
package com.gh.gamecenter.personal

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.SPUtils
import com.gh.common.view.GridSpacingItemColorDecoration
import com.gh.gamecenter.entity.FunctionalGroupEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class PersonalFunctionGroupAdapter(private val mContext: Context) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(mContext) {

    val groups = ArrayList<FunctionalGroupEntity>()

    fun updateGroups(datas: ArrayList<FunctionalGroupEntity>) {
        groups.clear()
        groups.addAll(datas)

        // The cast requires the stored set to be a HashSet; any other set type throws
        // ClassCastException.
        val set = SPUtils.getStringSet("addons_funcs_have_read") as HashSet<String>
        groups.forEach { group ->
            group.addons.forEach {
                val function = it
                // The entities passed in are changed in place: an addon with remind true whose id
                // is in the set ends with remind false.
                if (function.remind && set.contains(function.id)) {
                    function.remind = false
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The holder keeps no view references, so each bind looks up its views with findViewById.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_personal_fun_group, parent, false)) {}
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val entity = groups[position]
        val tvName = holder.itemView.findViewById<TextView>(R.id.tv_group_name)
        val recyclerView = holder.itemView.findViewById<RecyclerView>(R.id.funcRv)
        tvName.text = entity.name
        // A row's first bind creates the nested adapter. Later binds of the same recycled row push
        // the new group through updateEntity.
        if (recyclerView.adapter == null) {
            recyclerView.adapter = PersonalFunctionAdapter(recyclerView.context, entity.name, entity.addons)
        } else {
            (recyclerView.adapter as PersonalFunctionAdapter).updateEntity(entity)
        }
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 4)
        //RecyclerView禁止滑动
        recyclerView.isNestedScrollingEnabled = false
        // Without this check, each rebind of a recycled row would add another decoration and stack
        // the grid spacing.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(GridSpacingItemColorDecoration(recyclerView.context, 0, 32,R.color.white))
        }
    }
}
