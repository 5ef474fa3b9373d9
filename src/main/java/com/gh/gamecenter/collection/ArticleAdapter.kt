/*
 * Shows news articles followed by one footer row for load state; an empty list shows no rows at
 * all. Each row fills a type label whose background is picked by the type, the title, and a line
 * that joins the game name and publish time, leaving out whichever is missing. History rows get a
 * long press that asks before calling ArticleViewModel.deleteHistory.
 */
package com.gh.gamecenter.collection

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DialogHelper
import com.gh.common.util.DirectUtils
import com.gh.common.util.NewsUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.entity.NewsEntity
import com.steam.app.R

/**
 * Rows of collected or read news articles (type label, title, game and date) with a footer; a tap
 * opens the article, and a long press on a read article offers to delete that record.
 */
class ArticleAdapter(context: Context,
                     private val mViewModel: ArticleViewModel,
                     private val mType: String,
                     private val mEntrance: String) : ListAdapter<NewsEntity>(context) {

    /**
     * Entries match when their ids are equal; two null items also match, since both sides give
     * null.
     */
    override fun isSameItem(oldItem: NewsEntity?, newItem: NewsEntity?): Boolean {
        return oldItem?.id == newItem?.id
    }

    // 101: footer (last position), 100: article
    override fun getItemViewType(position: Int): Int {
        // Example: 5 articles give itemCount 6, and position 5 is the footer.
        return if (position == itemCount - 1) 101 else 100
    }

    override fun getItemCount(): Int {
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 100) {
            NewsItemViewHolder(mLayoutInflater.inflate(R.layout.item_collection_news, parent, false))
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewsItemViewHolder -> {
                val news = dataList[position]
                val history = mType == ArticleFragment.HISTORY

                holder.title.text = news.title
                // A null or empty type hides the label, and no background is looked up for it.
                if (news.type.isNullOrEmpty()) {
                    holder.type.visibility = View.GONE
                } else {
                    holder.type.visibility = View.VISIBLE
                    holder.type.text = news.type
                    holder.type.setBackgroundResource(NewsUtils.getDrawableIdByType(news.type))
                }
                // Empty game names and times of zero or less are left out: game G with a time
                // gives the name and the time separated by two spaces, a missing game gives just
                // the time, and both missing give an empty line.
                holder.info.text = listOfNotNull(news.gameName?.takeIf { it.isNotEmpty() },
                        if (news.publishOn > 0) NewsUtils.getFormattedTime(news.publishOn) else null)
                        .joinToString("  ")

                holder.itemView.setOnClickListener {
                    // The source is appended to the entrance in brackets: entrance E on a
                    // collection row gives E+(我的收藏-资讯).
                    DirectUtils.directToArticle(mContext, news.id,
                            "$mEntrance+(${if (history) "浏览记录-资讯" else "我的收藏-资讯"})")
                }
                if (history) {
                    holder.itemView.setOnLongClickListener {
                        DialogHelper.showDialog(it.context, "删除记录", "删除浏览记录将不可恢复，确定删除吗？", "确定", "取消", {
                            mViewModel.deleteHistory(news)
                        })
                        true
                    }
                } else {
                    // The explicit null makes sure a collection row never keeps a long-press
                    // listener, whatever the holder carried before.
                    holder.itemView.setOnLongClickListener(null)
                }
            }
            is FooterViewHolder -> {
                holder.resetPadding()
                // The footer is given the current loading, failure and end flags on every bind.
                holder.updateFooterState(mViewModel, isLoading, isFailed, isOver)
            }
        }
    }

    /**
     * Holds the row's three text views, looked up once per inflated row.
     */
    class NewsItemViewHolder(view: View) : BaseRecyclerViewHolder<NewsEntity>(view) {
        val title: TextView = view.findViewById(R.id.collection_news_title)
        val type: TextView = view.findViewById(R.id.collection_news_type)
        val info: TextView = view.findViewById(R.id.collection_news_info)
    }
}
