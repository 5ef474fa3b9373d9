/*
 * Binds the NewsEntity list held by ListAdapter into text rows plus one footer. dataList and the
 * isLoading, isFailed and isOver flags come from ListAdapter. The footer shows those flags and,
 * after a failure, asks mViewModel to load again with LoadType.RETRY. isSameItem and isSameContent
 * decide how list updates are matched.
 */
package com.gh.gamecenter.info

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.OnListClickListener
import com.gh.common.util.NewsUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.adapter.viewholder.NewsTextViewHolder
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.LoadType
import com.gh.gamecenter.entity.NewsEntity
import com.steam.app.R

/**
 * Articles as text rows (type label and title) with a footer; used by the news centre and the
 * per-game news pages. A tap on a row goes to mListClickListener with the NewsEntity.
 */
class NewsTextAdapter(context: Context,
                      private val mViewModel: BaseListViewModel,
                      private val mListClickListener: OnListClickListener) : ListAdapter<NewsEntity>(context) {

    override fun isSameItem(oldItem: NewsEntity?, newItem: NewsEntity?): Boolean {
        return oldItem?.id == newItem?.id
    }

    /**
     * The same id with a different views value counts as changed content, so the row is redrawn
     * when its count changes.
     */
    override fun isSameContent(oldItem: NewsEntity?, newItem: NewsEntity?): Boolean {
        return oldItem?.id == newItem?.id && oldItem?.views == newItem?.views
    }

    override fun getItemCount(): Int {
        // No footer while the list is empty.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) FOOTER_TYPE else NEWS_TYPE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == NEWS_TYPE) {
            NewsTextViewHolder(mLayoutInflater.inflate(R.layout.news_text_item, parent, false), mListClickListener)
        } else {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is NewsTextViewHolder) {
            val news = dataList[position]
            holder.setClickData(news)
            // A null or empty type hides the label; otherwise its text and background both come
            // from the type.
            if (news.type.isNullOrEmpty()) {
                holder.type.visibility = View.GONE
            } else {
                holder.type.visibility = View.VISIBLE
                holder.type.text = news.type
                holder.type.setBackgroundResource(NewsUtils.getDrawableIdByType(news.type))
            }
            holder.title.text = news.title
            // The last article hides its separator, e.g. with 5 articles row 4 has no line and row
            // 5 is the footer.
            holder.line.visibility = if (position == dataList.size - 1) View.GONE else View.VISIBLE
        } else if (holder is FooterViewHolder) {
            // The footer shows loading_complete once the list is over.
            holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.loading_complete)
            holder.itemView.setOnClickListener {
                // A tap retries only in the failed state.
                if (isFailed) mViewModel.load(LoadType.RETRY)
            }
        }
    }

    companion object {
        private const val NEWS_TYPE = 1
        private const val FOOTER_TYPE = 101
    }
}
