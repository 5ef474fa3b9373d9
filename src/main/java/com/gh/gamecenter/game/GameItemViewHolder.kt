/*
 * Fills the parts of a game row that its data binding leaves out. bindGame picks the server label
 * badge from the game's test info and server label, then asks the tags row for a new layout pass.
 */
package com.gh.gamecenter.game

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.view.DrawableView
import com.gh.gamecenter.databinding.GameItemBinding
import com.gh.gamecenter.entity.GameEntity

/**
 * A game row (game_item): its binding shows the game given to binding.gameEntity; [bindGame] adds
 * what the binding does not show by itself.
 */
class GameItemViewHolder(val binding: GameItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Shows the game's server label (开服/开测 type) unless the game is in a test, and lays the tags
     * out again for the new game.
     */
    fun bindGame(gameEntity: GameEntity) {
        val serverLabel = gameEntity.serverLabel
        when {
            // A game with test info never shows the server label.
            gameEntity.test != null -> {
                binding.gameKaifuType.visibility = View.GONE
                // The text is also cleared, so a recycled row keeps no label from the game it
                // showed before.
                binding.gameKaifuType.text = ""
            }
            serverLabel != null -> {
                binding.gameKaifuType.visibility = View.VISIBLE
                // The label supplies both the text and the colour of the badge background, so each
                // label type keeps its own colour.
                binding.gameKaifuType.text = serverLabel.value
                binding.gameKaifuType.background = DrawableView.getServerDrawable(serverLabel.color)
            }
            else -> binding.gameKaifuType.visibility = View.GONE
        }
        // The tags change with the game, so their row is measured again.
        binding.gameTags.requestLayout()
    }
}
