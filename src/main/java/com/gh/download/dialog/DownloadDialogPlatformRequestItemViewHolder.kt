/*
 * Wires the row's request button. Each tap first logs a "版本申请" event under the game's name, or an
 * empty string when the name is null. It then opens SuggestionActivity with the gameQuestion type,
 * the game category as text, the game name, and a SimpleGameEntity built from the game's id and
 * name.
 */
package com.gh.download.dialog

import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.databinding.DownloadDialogPlatformRequestItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.suggest.SuggestType

/**
 * Last row of the download dialog: the user can ask for a version of the game that is missing,
 * which opens the game-question feedback form for this game.
 */
class DownloadDialogPlatformRequestItemViewHolder(val binding: DownloadDialogPlatformRequestItemBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(game: GameEntity) {
        binding.requestBtn.setOnClickListener {
            MtaHelper.trackEvent("下载弹窗", "版本申请", game.name ?: "")
            SuggestionActivity.startWithGame(it.context, SuggestType.gameQuestion, game.gameCategory.toString(),
                    game.name, SimpleGameEntity(game.id, game.name ?: ""))
        }
    }
}
