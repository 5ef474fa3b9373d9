/*
 * Base for search result lists: subclasses supply the row view holder and its binding, while this
 * class appends one footer row and routes positions between the two. The footer mirrors the base
 * adapter's loading, failed and over flags. searchKey is only stored here, and setSearchKey is its
 * only writer.
 */
package com.gh.gamecenter.qa.search.base

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.steam.app.R

/**
 * Results of a Q&A search: one row per result (made by the subclass) and a footer with the paging
 * state. The search key is kept for the subclass, e.g. to highlight it.
 */
abstract class BaseAskSearchAdapter<T>(context: Context) : ListAdapter<T>(context) {

    protected var searchKey: String = ""
        private set

    fun setSearchKey(searchKey: String) {
        this.searchKey = searchKey
    }

    /**
     * null clears the results.
     */
    public override fun setData(newList: List<T>?) {
        // Only delegates; it is declared public so code outside the adapter hierarchy can set or
        // clear the rows.
        super.setData(newList)
    }

    abstract fun onCreateItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    abstract fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, item: T, position: Int)

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer; every other position is a result.
        return if (position == itemCount - 1) TYPE_FOOTER else TYPE_ITEM
    }

    override fun getItemCount(): Int {
        // No results means no rows at all, not even a footer. Otherwise the count is results plus
        // one: 10 results give 11 rows, and position 10 is the footer.
        return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_FOOTER) {
            FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
        } else {
            onCreateItemViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            holder.resetPadding()
            // The footer shows the loading, failed or all-loaded state, using the Q&A all-loaded
            // hint text.
            holder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint)
        } else {
            // Items come before the footer, so the adapter position indexes dataList directly.
            onBindItemViewHolder(holder, dataList[position], position)
        }
    }

    companion object {
        private const val TYPE_ITEM = 100
        private const val TYPE_FOOTER = 101
    }
}
