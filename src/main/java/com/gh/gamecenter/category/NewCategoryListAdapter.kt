/*
 * Adapts a list of games into rows for a category page, with a loading footer after the last game
 * when the list is non-empty. setData records each game's row index under a composite key, and the
 * download callbacks search those keys to redraw only the matching rows. Each bound game row
 * builds an exposure event from the view model's sort, title and selected category. It stores that
 * event by position for getExposureEvent and passes it, with a source path string, to the detail
 * screen and the download button. The footer shows the base loading flags and retries the load
 * when tapped after a failure.
 */
package com.gh.gamecenter.category

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.ExposureType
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
 * 分类下的游戏列表
 */
class NewCategoryListAdapter(context: Context, private val mViewModel: NewCategoryListViewModel, private val sourceTag: String?) : ListAdapter<GameEntity>(context), IExposable {

    /**
     * Exposure events keyed by adapter position; binding a row again overwrites the entry for that
     * position.
     */
    private val exposureEvents = SparseArray<ExposureEvent>()
    private val keyIndexMap = HashMap<String, Int>()

    fun getKeyIndexMap(): HashMap<String, Int> {
        return keyIndexMap
    }

    override fun setData(list: MutableList<GameEntity>?) {
        list?.let {
            it.forEachIndexed { index, entity ->
                var key = entity.id
                entity.getApk().forEach { key += it.packageName }
                key += index
                keyIndexMap[key] = index
            }
        }
        super.setData(list)
    }

    fun clearKeyIndexMap() {
        keyIndexMap.clear()
    }

    override fun isSameItem(entity: GameEntity?, other: GameEntity?): Boolean {
        return entity?.id == other?.id
    }

    /**
     * Only the last position is the footer (type 101); every other position is a game row (type
     * 2).
     */
    override fun getItemViewType(position: Int): Int {
        return if (position != itemCount - 1) 2 else 101
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            2 -> {
                val binding = GameItemBinding.bind(mLayoutInflater.inflate(R.layout.game_item, parent, false))
                holder = GameItemViewHolder(binding)
            }
            else -> {
                val view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
                holder = FooterViewHolder(view)
            }
        }
        return holder
    }

    override fun getItemCount(): Int {
        // A null or empty list shows nothing, not even the footer; otherwise one extra slot holds
        // the footer, so 5 games give 6 items.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GameItemViewHolder -> {
                val gameEntity = dataList[position]

                holder.binding.gameEntity = gameEntity
                holder.bindGame(gameEntity)
                holder.binding.executePendingBindings()

                // 第一个条目顶部间距更大
                val padding = when (position) {
                    // The first row gets a 16dp top padding; every other row gets 8dp.
                    0 -> 16f.dip2px()
                    else -> 8f.dip2px()
                }
                holder.itemView.setPadding(16f.dip2px(), padding, 16f.dip2px(), 8f.dip2px())

                // The sequence is 1-based, so position 0 becomes 1, and it is also written into
                // the source path below.
                val seq = position + 1
                gameEntity.sequence = seq
                // Only this exact sort value gives the first label; any other value, including an
                // empty one, gives the second.
                val sort = if ("download:-1" == mViewModel.sortValue) "最热" else "最新"
                val pageTitle = mViewModel.title
                val sourceKey = mViewModel.categoryTitle
                val categoryName = mViewModel.selectedCategory.name ?: ""
                var exposureEvent: ExposureEvent

                val sources = arrayListOf<ExposureSource>()
                sources.add(ExposureSource(sourceKey, categoryName))
                sources.add(ExposureSource("二级分类", "$categoryName+$sort"))
                gameEntity.sequence = seq
                exposureEvent = ExposureEvent.createEvent(gameEntity, sources, null, ExposureType.EXPOSURE)
                // Stored by position so that getExposureEvent can return this event for the row.
                exposureEvents.put(position, exposureEvent)

                holder.itemView.setOnClickListener {
                    GameDetailActivity.startGameDetailWithExposure(mContext, gameEntity,
                        StringUtils.buildString(sourceTag, "+(", pageTitle, ":列表[", categoryName, "=", sort, "=", seq.toString(), "])"), exposureEvent)
                }
                // The download button gets the same source path as the detail click, plus a
                // category:name label and the same exposure event.
                DownloadItemUtils.setClickActionWithEvent(mContext, holder.binding.downloadBtn, gameEntity, position, this,
                    StringUtils.buildString(StringUtils.buildString(sourceTag, "+(", pageTitle, ":列表[", categoryName, "=", sort, "=", seq.toString(), "])")),
                    StringUtils.buildString(categoryName, ":", gameEntity.name), exposureEvent)
                DownloadItemUtils.bindGameButton(mContext, gameEntity, GameViewHolder(holder.binding), true)
            }
            is FooterViewHolder -> {
                holder.resetPadding()
                holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
                holder.itemView.setOnClickListener {
                    // Tapping the footer reloads only after a failed load; in every other state
                    // the tap does nothing.
                    if (isFailed) {
                        mViewModel.load(LoadType.RETRY)
                    }
                }
            }
        }
    }

    fun onDownloadUpdated(download: DownloadEntity) {
        // Matching is by substring, so every key that holds both the package name and the game id
        // is updated; the size check skips indices left over from a longer earlier list.
        keyIndexMap.forEach { (key, value) ->
            if (key.contains(download.packageName) && key.contains(download.gameId)) {
                if (dataList != null && value < dataList.size) {
                    // Stores the download under its platform in the game's entry map, then redraws
                    // only that row.
                    dataList[value].getEntryMap()[download.platform] = download
                    notifyItemChanged(value)
                }
            }
        }
    }

    fun onDownloadStatusChanged(status: EBDownloadStatus) {
        keyIndexMap.forEach { (key, value) ->
            if (key.contains(status.packageName) && key.contains(status.gameId)) {
                if (dataList != null && value < dataList.size) {
                    val game = dataList[value]
                    // Removing the platform entry drops the row's download state before the row is
                    // redrawn.
                    game.getEntryMap().remove(status.platform)
                    notifyItemChanged(value)
                }
            }
        }
    }

    override fun getExposureEvent(position: Int): ExposureEvent? = exposureEvents.get(position)

    /**
     * No position has a list of events; only single events are offered.
     */
    override fun getExposureEventList(position: Int): List<ExposureEvent>? = null
}
