/*
 * Builds the forum grid for a selection dialog by fetching open forums once, at construction, and
 * binding each one to an icon-and-name cell. The request runs on an IO thread and delivers on the
 * main thread. There the list is replaced and the whole adapter is redrawn. Until that happens
 * getItemCount is zero, so the grid stays empty and only the progress bar shows. A tap passes the
 * bound entity straight to the callback, so the adapter keeps no selection state of its own.
 */
package com.gh.gamecenter.qa.article.edit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.UrlFilterUtils
import com.gh.common.view.GameIconView
import com.gh.gamecenter.qa.entity.CommunitySelectEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.steam.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The forums (open communities) a post or question can be written in, shown as a grid of game
 * icons in the "choose forum" dialog. It loads them itself when created, showing loadingView
 * meanwhile; a tap hands the chosen forum to onSelected.
 */
class ArticleSelectGameAdapter(private val context: Context,
                               private val loadingView: ProgressBar?,
                               private val onSelected: (CommunitySelectEntity) -> Unit)
    : RecyclerView.Adapter<ArticleSelectGameAdapter.ForumViewHolder>() {

    /**
     * Filled only by a successful load, which replaces its contents whole; it stays empty if the
     * request fails.
     */
    private val forums = ArrayList<CommunitySelectEntity>()

    init {
        // Runs from the constructor, so the request starts as soon as the adapter is created, even
        // before it is attached to a RecyclerView; the context must already be usable then.
        load()
    }

    private fun load() {
        loadingView?.visibility = View.VISIBLE
        // One request only, for page 1 with PAGE_SIZE items and a status filter of opened, so at
        // most 100 forums are ever listed.
        RetrofitManager.getInstance(context).api
                .getAskGameSelect(HaloApp.getInstance().channel, UrlFilterUtils.getFilterQuery("status", "opened"), 1, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    loadingView?.visibility = View.GONE
                    // Clearing before adding makes the list mirror the response exactly rather
                    // than append to earlier entries.
                    forums.clear()
                    forums.addAll(list)
                    notifyDataSetChanged()
                }, { error ->
                    error.printStackTrace()
                    // On failure the list keeps what it had, which is empty on this first load,
                    // and a toast is the only sign of the error.
                    loadingView?.visibility = View.GONE
                    Utils.toast(context, R.string.loading_network_error)
                })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForumViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.dialog_select_game_item, parent, false)
        return ForumViewHolder(view)
    }

    override fun onBindViewHolder(holder: ForumViewHolder, position: Int) {
        val forum = forums[position]
        holder.gameIcon.displayGameIcon(forum.game.getRawIconIfExisted(), forum.game.iconSubscript)
        holder.gameName.text = forum.name
        // The listener captures this position's entity, so when a recycled holder is bound again
        // the listener is replaced with one for the new row's forum.
        holder.itemView.setOnClickListener { onSelected(forum) }
    }

    override fun getItemCount(): Int = forums.size

    class ForumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val gameIcon: GameIconView = view.findViewById(R.id.game_icon)
        val gameName: TextView = view.findViewById(R.id.game_name)
    }

    companion object {
        private const val PAGE_SIZE = 100
    }
}
