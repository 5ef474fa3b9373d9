package com.gh.gamecenter.mygame

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DialogUtils
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.databinding.ItemPlayedGameBinding
import com.gh.gamecenter.entity.GameEntity
import com.steam.app.R

/**
 * 玩过的游戏：tapping a game opens its detail; on the user's own list a long press removes it.
 */
class PlayedGameAdapter(context: Context,
                        private val mViewModel: PlayedGameViewModel,
                        private val mIsMine: Boolean,
                        private val mEntrance: String?) : ListAdapter<GameEntity>(context) {

    override fun isSameItem(oldItem: GameEntity?, newItem: GameEntity?): Boolean {
        return oldItem?.id == newItem?.id
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) FOOTER_TYPE else GAME_TYPE
    }

    override fun getItemCount(): Int {
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == GAME_TYPE) {
            PlayedGameViewHolder(ItemPlayedGameBinding.bind(mLayoutInflater.inflate(R.layout.item_played_game, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlayedGameViewHolder) {
            val game = dataList[position]
            holder.binding.game = game
            holder.binding.executePendingBindings()
            holder.itemView.setOnClickListener {
                GameDetailActivity.startGameDetailByEntrance(mContext, game.id, "$mEntrance+(玩过的游戏)")
            }
            if (mIsMine) {
                holder.itemView.setOnLongClickListener {
                    DialogUtils.showAlertDialog(mContext, "删除记录", "确定从玩过的游戏中删除 ${game.name} 吗？") {
                        mViewModel.removePlayedGame(game)
                    }
                    true
                }
            } else {
                holder.itemView.setOnLongClickListener(null)
            }
        } else if (holder is FooterViewHolder) {
            holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
            holder.itemView.setOnClickListener {
                if (isFailed) mViewModel.load(LoadType.RETRY)
            }
        }
    }

    class PlayedGameViewHolder(val binding: ItemPlayedGameBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val GAME_TYPE = 2
        private const val FOOTER_TYPE = 101
    }
}
