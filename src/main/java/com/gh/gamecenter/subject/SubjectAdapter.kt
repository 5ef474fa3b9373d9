/*
 * Binds a subject's games as rows with a download button, followed by a loading footer. setData
 * records each row's position under a key built from the game id, its package names and the index.
 * Download changes carry a package name and a game id, so they can be routed to the matching rows.
 * Binding also numbers each game, builds its exposure event and click path, and keeps the event by
 * position for the exposure listener.
 */
package com.gh.gamecenter.subject

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.IExposable
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.dip2px
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.GameViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.databinding.GameItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.game.GameItemViewHolder
import com.fenvifen.download.DownloadEntity
import com.steam.app.R

/**
 * 专题游戏列表：游戏行（带下载按钮）加底部加载提示。
 */
class SubjectAdapter(context: Context,
                     private val mViewModel: SubjectListViewModel,
                     private val mEntrance: String?) : ListAdapter<GameEntity>(context), IExposable {

    private val exposureEvents = SparseArray<ExposureEvent>()

    // key: 游戏 id + 所有包名 + 位置，下载状态变化时按包名找到对应行
    val positionMap = HashMap<String, Int>()

    override fun setData(list: MutableList<GameEntity>?) {
        list?.forEachIndexed { index, game ->
            var key = game.id
            game.getApk().forEach { key += it.packageName }
            // Example: id "g1", packages "a.b" and "c.d" and index 3 give the key "g1a.bc.d3".
            // Keys from earlier data stay until clearPositions.
            positionMap[key + index] = index
        }
        super.setData(list)
    }

    fun clearPositions() {
        positionMap.clear()
    }

    /**
     * Two entries with the same game id count as the same item, whatever else changed.
     */
    override fun isSameItem(oldItem: GameEntity?, newItem: GameEntity?): Boolean {
        return oldItem?.id == newItem?.id
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) FOOTER_TYPE else GAME_TYPE
    }

    override fun getItemCount(): Int {
        // No footer when the list is null or empty; otherwise the footer sits after the last game.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == GAME_TYPE) {
            GameItemViewHolder(GameItemBinding.bind(mLayoutInflater.inflate(R.layout.game_item, parent, false)))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameItemViewHolder) {
            val game = dataList[position]
            val subjectName = mViewModel.subjectData.subjectName ?: ""
            // sequence is the 1-based row number, set on each bind.
            game.sequence = position + 1

            // The first row gets 16dp top padding and the rest get 8dp.
            holder.itemView.setPadding(16f.dip2px(), if (position == 0) 16f.dip2px() else 8f.dip2px(), 16f.dip2px(), 8f.dip2px())
            holder.binding.gameEntity = game
            holder.bindGame(game)
            holder.binding.executePendingBindings()

            val event = ExposureEvent.createEvent(game, listOf(ExposureSource("专题", subjectName)))
            // Kept by position for getExposureEvent. A position that was never bound, such as the
            // footer, returns null.
            exposureEvents.put(position, event)

            // Example: entrance "home", subject "RPG" and position 0 give "home+(专题:RPG[1])".
            val path = StringUtils.buildString(mEntrance, "+(专题:", subjectName, "[", (position + 1).toString(), "])")
            holder.itemView.setOnClickListener {
                GameDetailActivity.startGameDetailWithExposure(mContext, game, path, event)
            }
            DownloadItemUtils.setClickActionWithEvent(mContext, holder.binding.downloadBtn, game, position, this,
                    path, StringUtils.buildString(subjectName, ":", game.name), event)
            DownloadItemUtils.bindGameButton(mContext, game, GameViewHolder(holder.binding), true)
        } else if (holder is FooterViewHolder) {
            holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
            holder.itemView.setOnClickListener {
                // Tapping the footer retries only after a failed load; otherwise it does nothing.
                if (isFailed) mViewModel.load(LoadType.RETRY)
            }
        }
    }

    fun updateDownload(download: DownloadEntity) {
        for ((key, position) in positionMap) {
            // Matching is by substring, and every key containing both the package name and the
            // game id is updated. Positions past the current data are skipped.
            if (key.contains(download.packageName) && key.contains(download.gameId)
                    && position < dataList.size) {
                // The download replaces the game's entry for its platform, and only that row is
                // redrawn.
                dataList[position].getEntryMap()[download.platform] = download
                notifyItemChanged(position)
            }
        }
    }

    fun removeDownload(status: EBDownloadStatus) {
        for ((key, position) in positionMap) {
            if (key.contains(status.packageName) && key.contains(status.gameId)
                    && position < dataList.size) {
                // A deleted download drops that platform's entry and redraws the row.
                dataList[position].getEntryMap().remove(status.platform)
                notifyItemChanged(position)
            }
        }
    }

    override fun getExposureEvent(position: Int): ExposureEvent? = exposureEvents.get(position)

    companion object {
        private const val GAME_TYPE = 2
        private const val FOOTER_TYPE = 101
    }
}
