/*
 * Shows the games of one sub-catalog as a list followed by a footer row. It also turns download
 * callbacks into row updates and records an exposure event for each bound row. setData fills
 * positionMap with a key per game built from its id, its APK package names and its index.
 * updateDownload and onDownloadStatus search those keys to find the row a download belongs to.
 * Each onBindViewHolder call stores that row's exposure event, which the exposure listener reads
 * through getExposureEvent. The fragment empties positionMap with clearPositions before each
 * refresh.
 */
package com.gh.gamecenter.catalog

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.ExposureType
import com.gh.common.exposure.IExposable
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.GameViewUtils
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

class NewCatalogListAdapter(context: Context,
                            private val mBaseExposureSource: ExposureSource,
                            private val mViewModel: NewCatalogListViewModel,
                            private val entrance: String?) : ListAdapter<GameEntity>(context), IExposable {

    /**
     * Keyed by adapter position and filled only in onBindViewHolder, so positions not yet bound
     * return null from getExposureEvent.
     */
    private val exposureEvents = SparseArray<ExposureEvent>()
    /**
     * Public because the fragment also scans it. Example: id "g1", APKs "a.b" and "c.d", index 3
     * gives the key "g1a.bc.d3", which maps to 3.
     */
    val positionMap = HashMap<String, Int>()

    /**
     * Entries are only added here and nothing is removed, so keys from an earlier list stay until
     * clearPositions runs.
     */
    override fun setData(list: MutableList<GameEntity>?) {
        // 记录position
        if (list != null) {
            for (i in 0 until list.size) {
                val gameEntity = list[i]
                val gameId = gameEntity.id
                var packageStr = gameId
                for (apk in gameEntity.getApk()) {
                    packageStr += apk.packageName
                }
                positionMap[packageStr + i] = i
            }
        }

        super.setData(list)
    }

    fun clearPositions() {
        positionMap.clear()
    }

    /**
     * Two items count as the same game when their ids are equal, whatever their other fields hold.
     */
    override fun isSameItem(oldItem: GameEntity?, newItem: GameEntity?): Boolean {
        return oldItem?.id == newItem?.id

    }

    /**
     * With n games, positions 0 to n-1 are game rows of type 2 and position n is the footer.
     */
    override fun getItemViewType(position: Int): Int {
        //footerView显示类型为101
        return if (position == itemCount - 1) 101 else 2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only type 2 inflates a game row, and every other type falls through to the footer.
            2 -> GameItemViewHolder(DataBindingUtil.inflate<ViewDataBinding>(mLayoutInflater, R.layout.game_item, parent, false) as GameItemBinding)
            else -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list gives zero rows, so the footer is hidden too. Otherwise one extra
        // row is added for the footer.
        return if (dataList == null || dataList.isEmpty()) 0 else dataList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameItemViewHolder) {
            // The first row gets 16dp of top padding and the rest get 8dp, so the gap between rows
            // stays 8dp.
            val topPadding = if (position == 0) 16f.dip2px() else 8f.dip2px()
            holder.itemView.setPadding(16f.dip2px(), topPadding, 16f.dip2px(), 8f.dip2px())

            val gameEntity = dataList[position]
            holder.binding.gameEntity = gameEntity
            holder.bindGame(gameEntity)
            holder.binding.downloadHidden = false
            holder.binding.executePendingBindings()
            GameViewUtils.setTagStyle(mContext, holder.binding.gameTags, gameEntity.tagStyle)

            // 详细统计
            gameEntity.sequence = position + 1

            val sortType = mViewModel.getSortType().value
            val sizeFilter = mViewModel.getSizeFilter().text
            val keyword = mViewModel.keyword
            val subCatalogName = mViewModel.subCatalog.name

            val sourceList = ArrayList<ExposureSource>()
            sourceList.add(mBaseExposureSource)
            sourceList.add(ExposureSource(keyword))
            // The third source joins sub-catalog, sort type and size filter with "+", for example
            // "S+HOT+Small".
            sourceList.add(ExposureSource("二级分类详情", "$subCatalogName+$sortType+$sizeFilter"))

            gameEntity.sequence = position + 1

            val event = ExposureEvent.createEvent(gameEntity, sourceList, null, ExposureType.EXPOSURE)
            // Rebinding a position replaces the event stored there.
            exposureEvents.put(position, event)

            // The entrance path records keyword, sub-catalog, sort and the 1-based row. For
            // example, entrance "E", keyword "K", sub-catalog "S", sort "HOT" and position 0 give
            // "E+(K:列表[S=HOT=1])".
            holder.itemView.setOnClickListener { v -> GameDetailActivity.startGameDetailWithExposure(mContext,
                    gameEntity,
                    StringUtils.buildString(entrance, "+(", keyword, ":列表[", subCatalogName, "=", sortType, "=", (position + 1).toString(), "])"),
                    event
            )}

            DownloadItemUtils.setClickActionWithEvent(mContext, holder.binding.downloadBtn, gameEntity, position, this,
                    StringUtils.buildString(StringUtils.buildString(entrance, "+(", keyword, ":列表[", subCatalogName, "=", sortType, "=", (position + 1).toString(), "])")),
                    StringUtils.buildString(subCatalogName, ":", gameEntity.name),
                    event
            )
            DownloadItemUtils.bindGameButtonFiltered(mContext, gameEntity, GameViewHolder(holder.binding), true, "star&brief")
        } else if (holder is FooterViewHolder) {
            holder.resetPadding()
            // The footer shows loading, failed or finished, and uses the load-over hint once the
            // list is over.
            holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
            holder.itemView.setOnClickListener {
                // A tap on the footer reloads only after a failure and does nothing in any other
                // state.
                if (isFailed) mViewModel.load(LoadType.RETRY)
            }
        }
    }

    /**
     * 更新Download
     *
     * @param download download
     */
    fun updateDownload(download: DownloadEntity) {
        // Every key is checked. A key matches when it contains both the package name and the game
        // id. The matched game stores the download under its platform and its row is redrawn.
        // Positions at or beyond the current list size are skipped.
        for (key in positionMap.keys) {
            if (key.indexOf(download.packageName) >= 0) {
                if (key.indexOf(download.gameId) >= 0) {
                    val position = positionMap[key]
                    if (position != null && dataList != null && position < dataList.size) {
                        dataList[position].getEntryMap()[download.platform] = download
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    /**
     * 移除Download
     *
     * @param status ebDownloadStatus
     */
    fun onDownloadStatus(status: EBDownloadStatus) {
        // Uses the same key matching as updateDownload, but removes the platform's entry from the
        // game's entry map.
        for (key in positionMap.keys) {
            if (key.indexOf(status.packageName) >= 0) {
                if (key.indexOf(status.gameId) >= 0) {
                    val position = positionMap[key]
                    if (position != null && dataList != null && position < dataList.size) {
                        dataList[position].getEntryMap().remove(status.platform)
                        notifyItemChanged(position)
                    }
                }
            }
        }
    }

    override fun getExposureEvent(position: Int): ExposureEvent? {
        return exposureEvents.get(position)
    }

    /**
     * This adapter has no multi-event rows.
     */
    override fun getExposureEventList(position: Int): List<ExposureEvent>? {
        return null
    }

}
