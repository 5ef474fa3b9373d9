/*
 * Looks up an emulator row's name text and action button once, when the holder is created.
 */
package com.gh.gamecenter.adapter.viewholder

import android.view.View
import android.widget.TextView
import com.gh.base.BaseRecyclerViewHolder
import com.steam.app.R

/**
 * Row of an emulator on the emulator management page (simulator_item): its name and the
 * install/update button.
 */
class SimulatorManagementViewHolder(itemView: View) : BaseRecyclerViewHolder<Any>(itemView) {

    /**
     * Both properties are non-null TextViews, so a layout lacking either id fails when the holder
     * is constructed rather than when it is bound.
     */
    val nameView: TextView = itemView.findViewById(R.id.simulator_name)

    val actionButton: TextView = itemView.findViewById(R.id.simulator_action)
}
