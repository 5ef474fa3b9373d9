/*
 * Binds a list of NewsEntity items into rows that show the type and title, with a gradient badge
 * whose colours depend on the type. A row click records analytics and opens the article's detail
 * screen with an entrance string that includes the game name and position. The game name comes
 * from the optional FuLiViewModel, so null simply appears as text.
 */
package com.gh.gamecenter.gamedetail.fuli

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.gh.common.util.DataCollectionUtils
import com.gh.common.util.DataUtils
import com.gh.common.util.NewsUtils
import com.gh.common.view.DrawableView
import com.gh.gamecenter.NewsDetailActivity
import com.gh.gamecenter.databinding.ItemGameDetailNewsBinding
import com.gh.gamecenter.entity.NewsEntity
import com.steam.app.R

class GameNewsAdapter(private val context: Context, private val article: ArrayList<NewsEntity>,
                      private val fuLiViewModel: FuLiViewModel?, private val mEntrance: String) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

    /**
     * Returns the backing list itself, so click handling reads the same list that binding uses.
     */
    fun getArticles(): ArrayList<NewsEntity> {
        return article
    }

    override fun getItemCount(): Int {
        return article.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemGameDetailNewsBinding>(LayoutInflater.from(context), R.layout.item_game_detail_news, parent, false)
        return NewsViewHolder(binding)
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        val entity = article[position]
        if (holder is NewsViewHolder) {
            holder.binding.newsTypeTv.text = entity.type
            holder.binding.newsTitleTv.text = entity.title
            // Only this one type label gets the warm gradient pair; every other type falls back to
            // the blue-to-theme pair.
            if (entity.type == "公告") {
                holder.binding.newsTypeTv.background = DrawableView.getCornerGradientDrawable(ContextCompat.getColor(context, R.color.text_FFB749), ContextCompat.getColor(context, R.color.text_FF6D3C), 5f)
            } else {
                holder.binding.newsTypeTv.background = DrawableView.getCornerGradientDrawable(ContextCompat.getColor(context, R.color.text_3CB9FF), ContextCompat.getColor(context, R.color.theme), 5f)
            }
            // The listener captures the position at bind time rather than looking it up at click
            // time.
            holder.itemView.setOnClickListener {
                openNews(getArticles(), position)
            }
        }
    }

    /**
     * Records the click through two analytics calls plus a view count, then builds a 1-based
     * entrance string. For example, mEntrance "X", game "G" and i = 2 give
     * "X+(游戏详情[G]:资讯攻略-列表[3])".
     */
    private fun openNews(list: List<NewsEntity>, i: Int) {
        val news = list[i]
        DataCollectionUtils.uploadClick(context, "资讯攻略", "游戏详情", news.title)
        DataUtils.trackEvent(context, "游戏详情_新", "资讯攻略", "${fuLiViewModel?.getGame()?.name}+${news.title}")
        NewsUtils.statNewsViews(context, news.id)
        val text = "$mEntrance+(游戏详情[${fuLiViewModel?.getGame()?.name}]:资讯攻略-列表[${i + 1}])"
        NewsDetailActivity.start(context, news, text)
    }

    /**
     * Holds the data binding so onBindViewHolder can reach the row's views without looking them
     * up.
     */
    class NewsViewHolder(val binding: ItemGameDetailNewsBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
    }
}
