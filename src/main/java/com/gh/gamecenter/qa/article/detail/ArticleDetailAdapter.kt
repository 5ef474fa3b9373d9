/*
 * Extends the article comment adapter with two extra rows: an article-content row and a
 * comment-filter row, both fed from ArticleDetailViewModel. View type 801 creates the content
 * holder and keeps the most recent one in contentViewHolder. All other view types and holders fall
 * through to the base adapter, and load-status handling differs only at INIT.
 */
package com.gh.gamecenter.qa.article.detail

import android.content.Context
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.gh.gamecenter.baselist.LoadStatus
import com.gh.gamecenter.databinding.ItemArticleDetailContentBinding

class ArticleDetailAdapter(context: Context, val mViewModel: ArticleDetailViewModel, type: BaseArticleDetailCommentAdapter.AdapterType, entrance: String) : BaseArticleDetailCommentAdapter(context, mViewModel, type, entrance) {

    /**
     * Refers to the last content holder created in onCreateViewHolder; it stays null until a
     * type-801 row is created, and only this class can assign it.
     */
    var contentViewHolder: ArticleDetailContentViewHolder? = null
        private set

    override fun onLoadStatusChanged(status: LoadStatus?) {
        // INIT clears the failed and over flags and marks loading without calling super, so the
        // base handling for INIT never runs.
        if (status === LoadStatus.INIT) {
            this.isFailed = false
            this.isOver = false
            this.isLoading = true
        } else {
            super.onLoadStatusChanged(status)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            // article content item
            801 -> {
                val itemArticleDetailContentBinding = DataBindingUtil.inflate<ItemArticleDetailContentBinding>(mLayoutInflater, com.steam.app.R.layout.item_article_detail_content, parent, false)
                // The also block records the holder before it is returned, so each newly created
                // content holder replaces the earlier reference.
                viewHolder = ArticleDetailContentViewHolder(itemArticleDetailContentBinding, mViewModel).also { contentViewHolder = it }
            }
            else -> viewHolder = super.onCreateViewHolder(parent, viewType)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The filter row binds from the view model's articleDetail rather than from dataList,
        // unlike the content row.
        when (holder) {
            is ArticleDetailContentViewHolder -> {
                // A content row's list item must carry a non-null articleDetail, otherwise the !!
                // throws.
                val articleDetailEntity = dataList[position].articleDetail!!
                holder.bindView(articleDetailEntity)
            }
            is ArticleDetailCommentFilterViewHolder -> holder.bindFilter(mViewModel.articleDetail)
            else -> super.onBindViewHolder(holder, position)
        }
    }

}
