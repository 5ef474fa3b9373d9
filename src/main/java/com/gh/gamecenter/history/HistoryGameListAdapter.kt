/*
 * Shows the game tab of browsing history as one row per GameEntity, plus a single footer row after
 * them. Taps open the game detail page and the download button is wired through DownloadItemUtils.
 * A long press asks for confirmation and deletes through the view model, and a tap on a failed
 * footer asks the view model to retry. The list data and the isLoading, isFailed and isOver flags
 * come from ListAdapter.
 */
package com.gh.gamecenter.history

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.DialogHelper
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.StringUtils
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.GameViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.databinding.GameItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.game.GameItemViewHolder
import com.steam.app.R

class HistoryGameListAdapter(context: Context, private val mViewModel: HistoryGameListViewModel) : ListAdapter<GameEntity>(context) {

    override fun isSameItem(oldItem: GameEntity?, newItem: GameEntity?): Boolean {
        return oldItem?.id == newItem?.id
    }

    // 101: footer (last position), 2: game item
    override fun getItemViewType(position: Int): Int {
        // With three games, itemCount is 4, so positions 0 to 2 are type 2 and position 3 is the
        // footer.
        return when (position) {
            itemCount - 1 -> {
                101
            }

            else -> {
                2
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            2 -> {
                val view = mLayoutInflater.inflate(R.layout.game_item, parent, false)
                val binding = GameItemBinding.bind(view)
                GameItemViewHolder(binding)
            }

            else -> {
                val view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
                FooterViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        // The check is true for both a null list and an empty one, so no footer is shown without
        // data; otherwise one row is added for the footer.
        return if (dataList?.isNullOrEmpty() != false) {
            0
        } else {
            dataList.size + 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GameItemViewHolder -> {
                // Only positions below dataList.size get a game holder, so this index stays in
                // range.
                val gameEntity = dataList[position]
                holder.binding.setGameEntity(gameEntity)

                holder.bindGame(gameEntity)
                holder.binding.executePendingBindings()

                holder.itemView.setOnClickListener {
                    GameDetailActivity.startGameDetailByEntrance(mContext, gameEntity.id, "(浏览记录:游戏)")
                }

                DownloadItemUtils.setClickAction(mContext, holder.binding.downloadBtn, gameEntity, position, this@HistoryGameListAdapter,
                        "(浏览记录:游戏)", StringUtils.buildString("浏览记录", ":", gameEntity.name))

                // A GameViewHolder is wrapped around the same binding only so that showViewButton
                // can be called with it.
                DownloadItemUtils.showViewButton(GameViewHolder(holder.binding))
                holder.itemView.setOnLongClickListener {
                    val view = holder.binding.root
                    DialogHelper.showDialog(view.context, "删除记录", "删除浏览记录将不可恢复，确定删除吗？", "确定", "取消", {
                        mViewModel.deleteGame(gameEntity)
                    })
                    // Returning true consumes the long press, so the normal click listener does
                    // not also fire.
                    true
                }
            }

            is FooterViewHolder -> {
                holder.resetPadding()
                holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
                holder.itemView.setOnClickListener {
                    // Only a failed load retries on tap; while loading or after the end, tapping
                    // the footer does nothing.
                    if (isFailed) {
                        mViewModel.load(LoadType.RETRY)
                    }
                }
            }
        }
    }
}
