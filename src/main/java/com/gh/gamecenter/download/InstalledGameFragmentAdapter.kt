/*
 * Turns a list of installs into rows: setData asks the server for each game's digest one at a
 * time, in order, on the IO thread, and showGames builds dataList and indexMaps on the main
 * thread. Each new setData disposes the previous load, so only the latest list is shown. Binding
 * creates a per-position exposure event, which both the detail page and the download button
 * receive. The fragment, acting as callback, hears loadEmpty, loadDone or loadError.
 */
package com.gh.gamecenter.download

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.OnRequestCallBackListener
import com.gh.common.exposure.ExposureEvent
import com.gh.common.exposure.ExposureSource
import com.gh.common.exposure.ExposureType
import com.gh.common.exposure.IExposable
import com.gh.common.util.DownloadItemUtils
import com.gh.common.util.dip2px
import com.gh.download.DownloadManager
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.adapter.viewholder.GameViewHolder
import com.gh.gamecenter.databinding.GameItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.GameInstall
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The installed tab: the installed games the app knows, each loaded from the server so its row
 * carries the game's packages and the usual download/launch button. The fragment is told
 * loadDone / loadEmpty when a list has been shown. indexMaps maps a package name to the rows of
 * the games that own it, so download events can refresh just those rows.
 */
class InstalledGameFragmentAdapter(private val fragment: InstalledGameFragment)
    : BaseRecyclerAdapter<RecyclerView.ViewHolder>(fragment.requireContext()), IExposable {

    /**
     * This compiles only because InstalledGameFragment implements OnRequestCallBackListener.
     */
    private val callback: OnRequestCallBackListener<Any> = fragment

    val dataList = ArrayList<GameEntity>()
    val indexMaps = HashMap<String, ArrayList<Int>>()
    private val exposureEvents = HashMap<Int, ExposureEvent>()

    private var loadDisposable: Disposable? = null

    /**
     * Loads the games of [installs] (in this order) and shows them; games the server no longer
     * knows are left out.
     */
    @SuppressLint("CheckResult")
    fun setData(installs: List<GameInstall>) {
        loadDisposable?.dispose()
        // An empty list is shown at once, without any request.
        if (installs.isEmpty()) {
            dataList.clear()
            indexMaps.clear()
            notifyDataSetChanged()
            callback.loadEmpty()
            return
        }
        val api = RetrofitManager.getInstance(mContext).api
        // Installs without an id are skipped. concatMap keeps the request order, so rows follow
        // the installs, and a failed request becomes an empty result; e.g. three installs with one
        // failure give two rows.
        loadDisposable = Observable.fromIterable(installs.filter { !it.id.isNullOrEmpty() })
                .concatMap { install ->
                    api.getGameDigest(install.id)
                            .onErrorResumeNext(Observable.empty<GameEntity>())
                }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ games -> showGames(games) }, { error ->
                    error.printStackTrace()
                    // Only errors that the per-game fallback does not absorb arrive here.
                    callback.loadError()
                })
    }

    private fun showGames(games: List<GameEntity>) {
        dataList.clear()
        indexMaps.clear()
        exposureEvents.clear()
        val downloadManager = DownloadManager.getInstance(mContext)
        games.forEachIndexed { index, game ->
            game.setEntryMap(downloadManager.getEntryMap(game.name))
            dataList.add(game)
            game.getApk().forEach { apk ->
                val packageName = apk.packageName
                val positions = indexMaps.getOrPut(packageName) { ArrayList() }
                // A game that lists the same package twice keeps one index, while a package shared
                // by two games maps to both rows, e.g. [0, 2].
                if (!positions.contains(index)) positions.add(index)
            }
        }
        notifyDataSetChanged()
        if (dataList.isEmpty()) callback.loadEmpty() else callback.loadDone()
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InstalledGameViewHolder(GameItemBinding.bind(mLayoutInflater.inflate(R.layout.game_item, parent, false)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is InstalledGameViewHolder) return
        val game = dataList[position]
        holder.binding.gameEntity = game
        holder.binding.executePendingBindings()
        // Overrides the layout's padding with 16dp sides and 8dp top and bottom on every bind.
        holder.itemView.setPadding(16f.dip2px(), 8f.dip2px(), 16f.dip2px(), 8f.dip2px())

        // sequence follows the adapter position and is set before the event is created from the
        // game.
        game.sequence = position
        val event = ExposureEvent.createEvent(game, listOf(ExposureSource("下载管理", "已安装")), null, ExposureType.EXPOSURE)
        exposureEvents[position] = event

        val entrance = "(下载管理:已安装)"
        holder.itemView.setOnClickListener {
            GameDetailActivity.startGameDetailWithExposure(mContext, game, entrance, event)
        }
        DownloadItemUtils.setClickActionWithEvent(mContext, holder.binding.downloadBtn, game, position, this,
                entrance, "已安装:${game.name}", event)
        // The shared button code works on GameViewHolder, so the same binding is wrapped in one.
        DownloadItemUtils.bindGameButton(mContext, game, GameViewHolder(holder.binding), true)
    }

    /**
     * Returns null for positions not bound since the last list.
     */
    override fun getExposureEvent(position: Int): ExposureEvent? = exposureEvents[position]

    class InstalledGameViewHolder(val binding: GameItemBinding) : RecyclerView.ViewHolder(binding.root)
}
