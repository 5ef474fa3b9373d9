package com.gh.gamecenter.mygame

import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.ConcernUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.adapter.viewholder.GameViewHolder
import com.gh.gamecenter.databinding.ItemFollowedGameBinding
import com.gh.gamecenter.entity.GameEntity

/**
 * A game row of My games (the followed and the reserved tab): the shared game_item with its
 * download / reserve button.
 */
class MyFollowedGameViewHolder(val binding: ItemFollowedGameBinding) : BaseRecyclerViewHolder<Any>(binding.root) {

    /**
     * Shows the game's button state (download progress, open, update ...).
     */
    fun bindGame(game: GameEntity) {
        DownloadItemUtils.bindGameButton(binding.root.context, game, GameViewHolder(binding.gameItemIncluded), false)
    }

    /**
     * The download button acts with the entrance tag; the tap is counted under both tab names.
     * The holder is bound before it is attached, so the list adapter (which DownloadItemUtils
     * refreshes the row through) is looked up on the first tap, which then installs the usual
     * button action and runs it.
     */
    fun bindGameWithTag(game: GameEntity, tag: String, tabName: String, newTabName: String) {
        val button = binding.gameItemIncluded.downloadBtn
        button.setOnClickListener {
            val adapter = (itemView.parent as? RecyclerView)?.adapter ?: return@setOnClickListener
            DownloadItemUtils.setClickActionWithCallback(button.context, button, game, adapterPosition, adapter,
                    tag, "$tabName:${game.name}", null) {
                MtaHelper.trackEvent("我的光环", tabName, "点击按钮")
                MtaHelper.trackEvent("我的光环", newTabName, "点击按钮")
            }
            button.performClick()
        }
    }

    /**
     * A long press offers to unfollow the game; once the server accepts, the game leaves the list.
     */
    fun bindViewModel(game: GameEntity, viewModel: MyFollowedGameViewModel) {
        binding.root.setOnLongClickListener {
            val context = binding.root.context
            DialogUtils.showAlertDialog(context, "取消关注", "确定取消关注 ${game.name} 吗？") {
                ConcernUtils.deleteConcern(context, game.id ?: "", object : ConcernUtils.onConcernListener {
                    override fun onSuccess() {
                        viewModel.removeConcernGame(game.id)
                    }

                    override fun onError() {}
                })
            }
            true
        }
    }
}
