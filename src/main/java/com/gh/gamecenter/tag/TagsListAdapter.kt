/*
 * Shows the games for the view model's current tag, followed by one footer row that reports
 * loading, failure or end of list; tapping the footer after a failure asks the view model to
 * retry. Each bound game gets a 1-based sequence and an exposure event stored by position for
 * getExposureEvent. It also gets click and download-button actions whose entrance strings embed
 * the tag name and the sequence. setData builds indexMap from string keys to list positions.
 * updateDownload and updateDownloadStatus scan that map to find the rows a download event affects,
 * then refresh only those rows.
 */
package com.gh.gamecenter.tag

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

class TagsListAdapter (context: Context, private val viewModel: TagsListViewModel, private val entrance: String?) : ListAdapter<GameEntity>(context), IExposable {

    /**
     * Filled in onBindViewHolder and keyed by adapter position, so a position not yet bound
     * returns null from getExposureEvent.
     */
    private val exposureEvents = SparseArray<ExposureEvent>()
    /**
     * Entries are added only by setData and removed only by clearIndexMap, so keys from earlier
     * data stay until that is called.
     */
    val indexMap = HashMap<String, Int>()

    override fun setData(data: MutableList<GameEntity>?) {
        data?.let {
            it.forEachIndexed { index, gameEntity ->
                // key: game id + all apk package names + list index
                var key = gameEntity.id
                gameEntity.getApk().forEach { apk ->
                    key += apk.packageName
                }
                // Example: a game with id "g1" and one apk "com.a" at index 3 gives the key
                // "g1com.a3".
                key += index
                indexMap[key] = index
            }
        }

        super.setData(data)
    }

    fun clearIndexMap() {
        indexMap.clear()
    }

    override fun isSameItem(oldData: GameEntity?, newData: GameEntity?): Boolean {
        // Rows count as the same game by id alone; two nulls also compare equal.
        return oldData?.id == newData?.id

    }

    override fun getItemViewType(position: Int): Int {
        // The last position is the footer because getItemCount adds one row past the data.
        return if (position == itemCount - 1) {
            101
        } else {
            2
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Any type other than 2 gets the footer holder, and here that can only be 101.
            2 -> GameItemViewHolder(GameItemBinding.bind(mLayoutInflater.inflate(R.layout.game_item, parent, false)))
            else -> FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun getItemCount(): Int {
        // An empty or absent list shows no rows at all, not even the footer; otherwise there is
        // one extra row. Example: 5 games give 6 rows, with the footer at position 5.
        return if (dataList == null || dataList.isEmpty()) {
            0
        } else dataList.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GameItemViewHolder) {
            val gameEntity = dataList[position]
            holder.binding.setGameEntity(gameEntity)
            holder.bindGame(gameEntity)
            holder.binding.executePendingBindings()

            // The first row gets 16dp of top padding and the others 8dp, which adds space above
            // the list.
            val paddingTop = if (position == 0) {
                16F
            } else {
                8F
            }.dip2px()
            val paddingBottom = 8F.dip2px()
            val paddingHorizontal = 16F.dip2px()
            holder.itemView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)

            // The sequence is 1-based, so the first game is 1. It is stored on the entity and used
            // in the download entrance string.
            val sequence = position + 1
            gameEntity.sequence = sequence

            // The source label joins the current tag name and the sort type name with " + ".
            val source = ExposureSource("标签详情", viewModel.getCurrentTag().name + " + " + viewModel.getSortTypeName())
            val exposureSources = mutableListOf<ExposureSource>()
            val event = ExposureEvent.createEvent(gameEntity, exposureSources)
            exposureSources.addAll(viewModel.getExposureSources())
            exposureSources.add(source)

            gameEntity.exposureEvent = event
            // Stored by position for getExposureEvent. Rebinding a position replaces the earlier
            // event.
            this.exposureEvents.append(position, event)

            holder.itemView.setOnClickListener {
                GameDetailActivity.startGameDetailWithExposure(mContext, gameEntity, entrance, event)
            }

            // Entrance example: for entrance E, tag T and sequence 3 the string is
            // E+(标签详情[T]:列表[3]).
            DownloadItemUtils.setClickActionWithEvent(mContext, holder.binding.downloadBtn, gameEntity, position,
                    this, StringUtils.buildString(entrance, "+(标签详情[", viewModel.getCurrentTag().name, "]:列表[", sequence.toString(), "])"),
                    StringUtils.buildString(viewModel.getCurrentTag().name, ":", gameEntity.name), event)
            // Wraps the same binding in a GameViewHolder so the shared button-state helper can use
            // it.
            DownloadItemUtils.bindGameButton(mContext, gameEntity, GameViewHolder(holder.binding), true)
        } else if (holder is FooterViewHolder) {
            holder.resetPadding()
            // Footer state is read from the list's loading, failure and end flags on every bind.
            holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
            holder.itemView.setOnClickListener {
                // Only a failed load triggers a retry; taps while loading or at the end do
                // nothing.
                if (isFailed) {
                    viewModel.load(LoadType.RETRY)
                }
            }
        }
    }

    fun updateDownload(download: DownloadEntity) {
        // a key matches when it holds both the package name and the game id
        indexMap.keys.forEach {
            // Every key that passes this test is handled, so one download can refresh more than
            // one row.
            if (it.contains(download.packageName) && it.contains(download.gameId)) {
                indexMap[it]?.let { index ->
                    if (dataList != null && index < dataList.size) {
                        // The entry map is keyed by platform, so this download replaces any
                        // earlier one for the same platform.
                        dataList[index].getEntryMap()[download.platform] = download
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    fun updateDownloadStatus(status: EBDownloadStatus) {
        indexMap.keys.forEach {
            if (it.contains(status.packageName) && it.contains(status.gameId)) {
                indexMap[it]?.let { index ->
                    if (dataList != null && index < dataList.size) {
                        // The platform entry is dropped, and the row is then redrawn without that
                        // download.
                        dataList[index].getEntryMap().remove(status.platform)
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }

    override fun getExposureEvent(position: Int): ExposureEvent? {
        return exposureEvents[position]
    }

    override fun getExposureEventList(position: Int): List<ExposureEvent>? {
        // No grouped exposure events are provided; only the per-position event from
        // getExposureEvent is available.
        return null
    }
}
