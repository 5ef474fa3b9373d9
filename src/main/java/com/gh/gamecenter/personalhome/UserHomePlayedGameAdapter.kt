/*
 * Binds a list of GameEntity to data-bound item_home_played_game rows, and a tap on a row opens
 * that game's detail page. The list is set only through the constructor, since this class has no
 * method that replaces it.
 */
package com.gh.gamecenter.personalhome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.databinding.ItemHomePlayedGameBinding
import com.gh.gamecenter.entity.GameEntity
import com.steam.app.R

class UserHomePlayedGameAdapter(private var gameList: List<GameEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = DataBindingUtil.inflate<ItemHomePlayedGameBinding>(LayoutInflater.from(parent.context), R.layout.item_home_played_game, parent, false)
        return HomePlayedGameViewHolder(inflater)
    }

    override fun getItemCount() = gameList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever returns HomePlayedGameViewHolder, so this check passes for
        // every row here.
        if (holder is HomePlayedGameViewHolder) {
            val game = gameList[position]
            holder.binding.entity = game
            // The listener is reset on every bind, so a recycled row opens the game it now shows
            // rather than the one it held before.
            holder.binding.root.setOnClickListener {
                GameDetailActivity.startGameDetailByEntrance(holder.binding.root.context, game.id, null)
            }
        }
    }

    class HomePlayedGameViewHolder(val binding: ItemHomePlayedGameBinding) : RecyclerView.ViewHolder(binding.root)
}
