/*
 * Renders search-as-you-type game results: positions 0 and 1 become full game cards with a
 * download button, and later positions become plain history-style text rows. `setData` must run
 * first, because it creates the exposure array that `onBindViewHolder` fills by position and
 * `getExposureEvent` reads. `setData` also records each entry's position in `positionMap`, under a
 * key made of its id, its apk package names and its index. Taps on either row kind post an
 * `EBSearch` event: "search" the first time a game id is tapped, and "click" after that for row
 * taps. Taps then open the detail page, store the name in search history and upload a click log.
 * `onDownloadEntity` and `onDownloadStatus` find rows through `positionMap` and refresh them.
 */
package com.gh.gamecenter.search

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.ExposureType
import com.gh.common.exposure.IExposable
import com.gh.common.filter.RegionSettingHelper
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.LogUtils
import com.gh.common.util.StringUtils
import com.gh.common.util.dip2px
import com.gh.common.util.goneIf
import com.gh.common.view.DrawableView
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.SearchType
import com.gh.gamecenter.adapter.viewholder.GameViewHolder
import com.gh.gamecenter.adapter.viewholder.SearchHistoryViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.databinding.SearchGameIndexItemBinding
import com.gh.gamecenter.db.SearchHistoryDao
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.eventbus.EBDownloadStatus
import com.gh.gamecenter.eventbus.EBSearch
import com.fenvifen.download.DownloadEntity
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R
import org.greenrobot.eventbus.EventBus

class SearchGameIndexAdapter(context: Context,
                                     private val fragment: SearchGameIndexFragment,
                                     val entrance: String,
                                     val type: String,
                                     val key: String) : ListAdapter<GameEntity>(context), IExposable {
    /**
     * This is null until `setData` runs, so binding or reading exposure before then fails on the
     * `!!`. It is recreated on each `setData`, sized to the new list.
     */
    private var exposureEvents: SparseArray<ExposureEvent>? = null
    private val historyDao: SearchHistoryDao = SearchHistoryDao(mContext)
    /**
     * Maps each game id already reported with "search" to its name, so later taps on that game
     * post "click" instead. `setData` does not reset it, so it lasts as long as the adapter.
     */
    private var searchedGames = ArrayMap<String, String>()

    /**
     * 记录最终展示的 entryKey 对应的 Position
     * */
    val positionMap = HashMap<String, Int>()

    override fun setData(data: MutableList<GameEntity>?) {
        // A null list gives an empty array and skips the loop, and `super.setData` still receives
        // the null.
        exposureEvents = SparseArray(data?.size ?: 0)
        data?.forEachIndexed { index, entity ->
            var key = entity.id
            entity.getApk().forEach { apk -> key += apk.packageName }
            // A key is the id followed by every apk package name and then the index. For example,
            // id "g1" with packages "p.a" and "p.b" at index 3 gives "g1p.ap.b3". The index suffix
            // keeps the same game at two positions apart.
            positionMap[key + index] = index
            // A null category is checked as an empty string.
            if (RegionSettingHelper.isCategoryControlled(entity.category ?: "")) {
                entity.useMirrorInfo = true
            }
        }
        // The mirror flags are set before the list is handed to the base class, so every bind
        // already sees them.
        super.setData(data)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // View type 2 (positions 0 and 1, see `getItemViewType`) gets the card layout, and every
        // other type gets the history row.
        if (i == 2) {
            val binding = SearchGameIndexItemBinding.bind(
                    LayoutInflater.from(viewGroup.context).inflate(R.layout.search_game_index_item, viewGroup, false))
            holder = SearchGameIndexItemViewHolder(binding)
        } else {
            val itemView = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.fm_search_history_item, viewGroup, false)
            holder = SearchHistoryViewHolder(itemView)
        }
        return holder
    }

    /**
     * A fresh exposure event is built and stored at position i on every bind, replacing the
     * earlier one. The same event object goes to the detail launch and to the download action.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val gameEntity = dataList[i]
        val traces = mutableListOf<ExposureSource>()
        traces.add(ExposureSource("首页搜索", ""))
        traces.add(ExposureSource(SearchType.initFromString(type).toChinese(), key))
        val event = ExposureEvent.createEvent(gameEntity, traces, null, ExposureType.EXPOSURE)
        exposureEvents!!.put(i, event)
        if (holder is SearchGameIndexItemViewHolder) {
            val binding = holder.binding
            binding.gameItemIncluded.setGameEntity(gameEntity)
            // Only the first row hides its divider.
            binding.divider.goneIf(i == 0)
            binding.gameItemIncluded.root.setPadding(16F.dip2px(), 16F.dip2px(), 16F.dip2px(), 16F.dip2px())
            holder.bindGame(gameEntity)
            binding.executePendingBindings()
            // The first tap on a game id posts "search" and records the id, and later taps post
            // "click".
            holder.itemView.setOnClickListener { view ->
                if (searchedGames[gameEntity.id] == null) {
                    EventBus.getDefault().post(EBSearch("search", gameEntity.id, gameEntity.name))
                    searchedGames[gameEntity.id] = gameEntity.name
                } else {
                    EventBus.getDefault().post(EBSearch("click", gameEntity.id, gameEntity.name))
                }
                SearchType.initFromString(type)
                // The source string is entrance + "+(搜索-列表[" + key + "=" + type + "=" + rank +
                // "])". For example, entrance "E", key "k", type "t" and adapterPosition 0 give
                // "E+(搜索-列表[k=t=1])". The rank comes from adapterPosition at tap time, not from
                // the bind index.
                GameDetailActivity.startGameDetailWithExposure(mContext, gameEntity,
                        StringUtils.buildString(entrance, "+(搜索-列表[", key, "=", type + "=",
                                (holder.adapterPosition + 1).toString(), "])"), event)

                // History stores `nameWithoutSuffix`, not the displayed name.
                historyDao.add(gameEntity.nameWithoutSuffix)
                LogUtils.uploadSearchClick("search_click", "搜索页", key,
                        SearchType.initFromString(type).toChinese(),
                        gameEntity.id, gameEntity.name)
            }

            // The callback hides the keyboard and posts "search" only if this game has not been
            // reported yet. Unlike a row tap, it never posts "click", but it still uploads the
            // click log. The `name!!` in the label throws when the game has no name.
            DownloadItemUtils.setClickActionFull(mContext, binding.gameItemIncluded.downloadBtn,
                    gameEntity, holder.adapterPosition, this,
                    StringUtils.buildString(entrance, "+(搜索-列表[", key, "=", type, "=",
                            (holder.adapterPosition + 1).toString(), "])"),
                    "搜索-列表:" + gameEntity.name!!, event, null, object : EmptyCallback {
                override fun onCallback() {
                    Util_System_Keyboard.hideSoftKeyboard(mContext, binding.gameItemIncluded.downloadBtn.windowToken)
                    if (searchedGames[gameEntity.id] == null) {
                        EventBus.getDefault().post(EBSearch("search", gameEntity.id, gameEntity.name))
                        searchedGames[gameEntity.id] = gameEntity.name
                    }
                    SearchType.initFromString(type)
                    LogUtils.uploadSearchClick("search_click", "搜索页", key,
                            SearchType.initFromString(type).toChinese(),
                            gameEntity.id, gameEntity.name)
                }

            })

            // The included card layout is wrapped in a `GameViewHolder` so the shared helper can
            // set the download button's state.
            DownloadItemUtils.bindGameButton(mContext, gameEntity, GameViewHolder(binding.gameItemIncluded), true)


        } else if (holder is SearchHistoryViewHolder) {
            // History rows show only the name, and their tap path matches the card's row tap.
            holder.searchHistoryName.text = gameEntity.name
            holder.itemView.setOnClickListener { view ->
                if (searchedGames[gameEntity.id] == null) {
                    EventBus.getDefault().post(EBSearch("search", gameEntity.id, gameEntity.name))
                    searchedGames[gameEntity.id] = gameEntity.name
                } else {
                    EventBus.getDefault().post(EBSearch("click", gameEntity.id, gameEntity.name))
                }

                GameDetailActivity.startGameDetailWithExposure(mContext, gameEntity,
                        StringUtils.buildString(entrance, "+(搜索-列表[", key, "=", type, "=",
                                (holder.adapterPosition + 1).toString(), "])"), event)

                historyDao.add(gameEntity.nameWithoutSuffix)
                LogUtils.uploadSearchClick("search_click", "搜索页", key,
                        SearchType.initFromString(type).toChinese(),
                        gameEntity.id, gameEntity.name)
            }
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getExposureEvent(position: Int): ExposureEvent {
        return exposureEvents!![position]
    }

    /**
     * No list of events is given per position; exposure comes only from `getExposureEvent`.
     */
    override fun getExposureEventList(position: Int): MutableList<ExposureEvent>? {
        return null
    }

    override fun getItemViewType(position: Int): Int {
        // 前两项为游戏卡片，其余为搜索历史样式
        return if (position == 0 || position == 1) {
            // Positions 0 and 1 return 2, which `onCreateViewHolder` maps to the card, and every
            // other position returns 12.
            2
        } else 12
    }

    /**
     * Keys are matched by substring, so any key containing both the package name and the game id
     * counts. The size check skips positions left from a longer earlier list. The download is
     * stored under its platform, and the row is redrawn.
     */
    fun onDownloadEntity(download: DownloadEntity) {
        positionMap.keys.filter {
            it.contains(download.packageName) && it.contains(download.gameId)
        }.forEach { key ->
            positionMap[key]?.let { position ->
                if (dataList != null && position < dataList.size) {
                    dataList[position].getEntryMap()[download.platform] = download
                    notifyItemChanged(position)
                }
            }
        }
    }

    /**
     * This uses the same key matching as `onDownloadEntity`, but it removes the platform's entry
     * before redrawing the row.
     */
    fun onDownloadStatus(status: EBDownloadStatus) {
        positionMap.keys.filter {
            it.contains(status.packageName) && it.contains(status.gameId)
        }.forEach { key ->
            positionMap[key]?.let { position ->
                if (dataList != null && position < dataList.size) {
                    dataList[position].getEntryMap().remove(status.platform)
                    notifyItemChanged(position)
                }
            }
        }
    }

    class SearchGameIndexItemViewHolder(val binding: SearchGameIndexItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindGame(
                gameEntity: GameEntity
        ) {
            val kaifuTargetEntity = gameEntity.serverLabel
            // A test value takes precedence and hides the server label. Otherwise the label shows
            // `serverLabel`'s value on a drawable in its colour, and it is hidden when there is no
            // server label.
            if (gameEntity.test != null) {
                binding.gameItemIncluded.gameKaifuType.visibility = View.GONE
                binding.gameItemIncluded.gameKaifuType.text = ""
            } else if (kaifuTargetEntity != null) {
                binding.gameItemIncluded.gameKaifuType.visibility = View.VISIBLE
                binding.gameItemIncluded.gameKaifuType.text = kaifuTargetEntity.value

                binding.gameItemIncluded.gameKaifuType.background = DrawableView.getServerDrawable(kaifuTargetEntity.color)
            } else {
                binding.gameItemIncluded.gameKaifuType.visibility = View.GONE
            }

            // 标签显示状态改变后重新布局
            binding.gameItemIncluded.gameTags.requestLayout()
        }
    }
}
