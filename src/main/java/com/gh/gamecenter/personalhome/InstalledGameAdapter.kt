/*
 * Shows each GameInstall as a grid cell holding its game icon and name. The ViewHolder is a plain
 * anonymous one, and each bind looks its views up by id. InstalledGameDialog supplies the list and
 * lays the cells out in four columns.
 */
package com.gh.gamecenter.personalhome

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.view.GameIconView
import com.gh.gamecenter.entity.GameInstall
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class InstalledGameAdapter(mContext: Context, private val games: ArrayList<GameInstall>) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(mContext) {
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = View.inflate(mContext, R.layout.dialog_select_game_item, null)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun getItemCount(): Int {
        return games.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Position i indexes the caller's ArrayList directly, since the constructor keeps the
        // reference it was given.
        val gameInstall = games[i]
        val itemView = holder.itemView
        // The icon and its subscript both come from the same GameInstall and are handed to
        // displayGameIcon in one call.
        itemView.findViewById<GameIconView>(com.gh.gamecenter.R.id.game_icon).displayGameIcon(gameInstall.icon, gameInstall.iconSubScript)
        itemView.findViewById<TextView>(com.gh.gamecenter.R.id.game_name).text = gameInstall.name
    }
}
