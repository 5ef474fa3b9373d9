/*
 * Lists one day's games of the server calendar, with a loading footer after them. Each game row is
 * bound through GameItemViewHolder. Its brief line is then overwritten with the server time, the
 * 开服/开测 label chosen by serverType, and the server's note and remark. The download button and the
 * row tap both carry the entrance and the game's exposure event. The footer follows the view
 * model's loading, failed and over flags.
 */
package com.gh.gamecenter.servers

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.TimeUtils
import com.gh.common.util.dip2px
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.GameViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.GameItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.game.GameItemViewHolder
import com.steam.app.R

/**
 * The games of one day of the server calendar (game rows, then a footer): the row's brief shows the
 * server time and name instead of the game's brief.
 */
class GameServersContentAdapter(context: Context,
                                private val mViewModel: NormalListViewModel<GameEntity>,
                                private val serverType: String,
                                private val mEntrance: String) : ListAdapter<GameEntity>(context) {

    /**
     * The footer is counted only when there are games: 3 games give 4 items, and none gives 0, so
     * an empty day shows no footer either.
     */
    override fun getItemCount(): Int = if (dataList.isEmpty()) 0 else dataList.size + 1

    /**
     * The last position is always the footer, which matches the extra item counted above.
     */
    override fun getItemViewType(position: Int): Int = if (position == itemCount - 1) TYPE_FOOTER else TYPE_GAME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_GAME) {
            GameItemViewHolder(GameItemBinding.bind(mLayoutInflater.inflate(R.layout.game_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameItemViewHolder) {
            val game = dataList[position]
            // Padding is set on every bind because rows are recycled between positions.
            holder.itemView.setPadding(16f.dip2px(), 8f.dip2px(), 16f.dip2px(), 8f.dip2px())
            holder.binding.gameEntity = game
            holder.bindGame(game)
            holder.binding.executePendingBindings()

            val server = game.serverEntity
            if (server != null) {
                val time = TimeUtils.getFormatTime(server.time, "HH:mm")
                val label = if (serverType == GameServersContentFragment.TYPE_TEST) "开测" else "开服"
                // Example: time 10:00, type kaifu, note "双线10服" and no remark give "10:00 开服
                // 双线10服". trim drops the trailing space a missing remark leaves.
                holder.binding.gameBrief.text = "$time $label ${server.note ?: ""} ${game.serverRemark ?: ""}".trim()
                holder.binding.gameBrief.visibility = View.VISIBLE
            }

            DownloadItemUtils.setClickActionWithEvent(mContext, holder.binding.downloadBtn, game, position, this,
                    mEntrance, "开服表", game.exposureEvent)
            DownloadItemUtils.bindGameButton(mContext, game, GameViewHolder(holder.binding), true)
            holder.itemView.setOnClickListener {
                GameDetailActivity.startGameDetailWithExposure(mContext, game, mEntrance, game.exposureEvent)
            }
        } else if (holder is FooterViewHolder) {
            holder.resetPadding()
            holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
        }
    }

    companion object {
        private const val TYPE_GAME = 100
        private const val TYPE_FOOTER = 101
    }
}
