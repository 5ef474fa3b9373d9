/*
 * Shows search results as game rows followed by a single footer row, and keeps the rows' download
 * buttons current. setData indexes each game under a string built from its id, package names and
 * position, and notifyItemByDownload and update search that index to find the rows a download
 * event concerns. Binding a game row records an exposure event by position and sets click handlers
 * that report the click, open the detail page and save the name to search history. The footer is
 * the load-state footer until loading is over, then the ask-for-a-game footer; binding either one
 * sets mIsNeedToHideFloating.
 */
package com.gh.gamecenter.search

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.ExposureType
import com.gh.common.exposure.IExposable
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.StringUtils
import com.gh.common.util.dip2px
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.SearchType
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.GameViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.GameItemBinding
import com.gh.gamecenter.databinding.SearchGameFooterBinding
import com.gh.gamecenter.db.SearchHistoryDao
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBSearch
import com.gh.gamecenter.game.GameItemViewHolder
import com.gh.gamecenter.suggest.SuggestType
import com.fenvifen.download.DownloadEntity
import com.steam.app.R
import org.greenrobot.eventbus.EventBus

/**
 * 搜索结果列表：游戏行（带下载按钮），列表到底后显示“没找到想要的游戏？告诉我们”的求游戏入口。
 */
class SearchGameResultAdapter(context: Context,
                              private val fragment: SearchGameResultFragment,
                              private val viewModel: NormalListViewModel<GameEntity>,
                              private val entrance: String?,
                              private val searchType: String,
                              private val searchKey: String) : ListAdapter<GameEntity>(context), IExposable {

    /**
     * Filled as rows bind and never cleared, so a position keeps the event of its last bound game
     * until that row binds again.
     */
    private val exposureEvents = SparseArray<ExposureEvent>()
    private val historyDao = SearchHistoryDao(context)
    // 已上报过 "search" 的游戏，之后的点击上报 "click"
    private val searchedGames = HashSet<String>()

    /**
     * key: 游戏 id + 所有包名 + 位置 -> 位置，下载状态变化时用来找到对应的行
     */
    val mDataPositionMap = HashMap<String, Int>()

    /**
     * True while the list end shows the "tell us" footer, which offers what the floating button
     * does; the fragment then hides the button near the end of the list.
     */
    var mIsNeedToHideFloating = false
        private set

    override fun setData(list: MutableList<GameEntity>?) {
        // Cleared first so that keys from the previous list cannot point at positions in the new
        // one.
        mDataPositionMap.clear()
        list?.forEachIndexed { index, game ->
            var key = game.id
            game.getApk().forEach { key += it.packageName }
            // The index ends the key, so the same game at two positions gets two entries; e.g. id
            // "g1" with packages "a" and "b" at index 3 gives the key "g1ab3", mapped to 3.
            mDataPositionMap[key + index] = index
        }
        super.setData(list)
    }

    override fun isSameItem(oldItem: GameEntity?, newItem: GameEntity?): Boolean {
        return oldItem?.id == newItem?.id
    }

    override fun getItemCount(): Int {
        // One extra row for the footer; e.g. 10 games give 11 rows with the footer at position 10,
        // while an empty or null list shows nothing, not even a footer.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Only the last row is a footer; which footer depends on whether loading has finished.
            position != itemCount - 1 -> TYPE_GAME
            isOver -> TYPE_SEARCH_FOOTER
            else -> TYPE_FOOTER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_GAME -> GameItemViewHolder(GameItemBinding.bind(mLayoutInflater.inflate(R.layout.game_item, parent, false)))
            TYPE_SEARCH_FOOTER -> SearchFooterViewHolder(SearchGameFooterBinding.bind(mLayoutInflater.inflate(R.layout.search_game_footer, parent, false)))
            else -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is GameItemViewHolder -> bindGame(holder, position)
            is SearchFooterViewHolder -> {
                // The flag follows whichever footer was bound most recently.
                mIsNeedToHideFloating = true
                holder.binding.footerActionTv.setOnClickListener {
                    MtaHelper.trackEvent("游戏搜索", "求游戏", searchKey)
                    LogUtils.logSearchEvent("ask_more_games", "搜索页-底部", searchKey, SearchType.initFromString(searchType).toChinese())
                    SuggestionActivity.startWithHideHint(mContext, SuggestType.gameCollect, "求游戏：$searchKey")
                }
            }
            is FooterViewHolder -> {
                mIsNeedToHideFloating = false
                holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
                holder.itemView.setOnClickListener {
                    // Tapping retries only after a failed load; otherwise the tap does nothing.
                    if (isFailed) viewModel.load(LoadType.RETRY)
                }
            }
        }
    }

    private fun bindGame(holder: GameItemViewHolder, position: Int) {
        val game = dataList[position]
        // sequence is the 1-based rank, e.g. the first row gets 1.
        game.sequence = position + 1
        // The first row gets 16dp of top padding and later rows 8dp, so the list opens with a
        // wider gap.
        holder.itemView.setPadding(16f.dip2px(), if (position == 0) 16f.dip2px() else 8f.dip2px(), 16f.dip2px(), 8f.dip2px())
        holder.binding.gameEntity = game
        holder.bindGame(game)
        holder.binding.executePendingBindings()

        val typeName = SearchType.initFromString(searchType).toChinese()
        val event = ExposureEvent.createEvent(game,
                listOf(ExposureSource("首页搜索", ""), ExposureSource(typeName, searchKey)), null, ExposureType.EXPOSURE)
        // Kept by position so that getExposureEvent can return the event for a row the exposure
        // tracker sees.
        exposureEvents.put(position, event)

        // The same path, built from entrance, search key, search type and 1-based rank, goes to
        // both the detail page and the download button.
        val path = StringUtils.buildString(entrance, "+(搜索-列表[", searchKey, "=", searchType, "=", (position + 1).toString(), "])")
        holder.itemView.setOnClickListener {
            // Reported before the page changes; the detail page then opens with the exposure event
            // recorded for this row.
            reportSearchClick(game)
            GameDetailActivity.startGameDetailWithExposure(mContext, game, path, event)
            historyDao.add(game.nameWithoutSuffix)
            LogUtils.uploadSearchClick("search_click", "搜索页", searchKey, typeName, game.id, game.name)
        }
        DownloadItemUtils.setClickActionWithEvent(mContext, holder.binding.downloadBtn, game, position, this,
                path, "搜索-列表:" + game.name, event)
        DownloadItemUtils.bindGameButton(mContext, game, GameViewHolder(holder.binding), true)
    }

    private fun reportSearchClick(game: GameEntity) {
        // searchedGames is never cleared in this class, so this holds across setData calls for the
        // adapter's whole life.
        if (searchedGames.add(game.id ?: "")) {
            EventBus.getDefault().post(EBSearch("search", game.id, game.name))
        } else {
            EventBus.getDefault().post(EBSearch("click", game.id, game.name))
        }
    }

    fun notifyItemByDownload(download: DownloadEntity) {
        for ((key, position) in mDataPositionMap) {
            // Matches are by substring of the key, and positions at or beyond the current list
            // size are skipped.
            if (key.contains(download.packageName) && key.contains(download.gameId) && position < dataList.size) {
                // The download is stored under its platform in the game's entry map, and the row
                // redraws to show its state.
                dataList[position].getEntryMap()[download.platform] = download
                notifyItemChanged(position)
            }
        }
    }

    fun update(status: EBDownloadStatus) {
        for ((key, position) in mDataPositionMap) {
            if (key.contains(status.packageName) && key.contains(status.gameId) && position < dataList.size) {
                // Removes that platform's entry so the row redraws without it.
                dataList[position].getEntryMap().remove(status.platform)
                notifyItemChanged(position)
            }
        }
    }

    override fun getExposureEvent(position: Int): ExposureEvent? = exposureEvents.get(position)

    class SearchFooterViewHolder(val binding: SearchGameFooterBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val TYPE_GAME = 2
        private const val TYPE_FOOTER = 101
        private const val TYPE_SEARCH_FOOTER = 102
    }
}
