/*
 * Lists help or QA entries in a RecyclerView, with a loading footer after the last entry, and
 * opens and logs an entry when it is tapped. The owning HelpContentFragment passes in its view
 * model, the QA ids and the navigation title, and it also updates searchKey. On each click the
 * adapter reads the fragment's current category back. A tap opens either the entry's own web
 * address or a help page built from the entry id, then records one analytics event whose name and
 * label depend on the search key, the QA ids and that category.
 */
package com.gh.gamecenter.help

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.util.HtmlUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.dip2px
import com.gh.common.util.fromHtml
import com.gh.gamecenter.QaActivity
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.databinding.HelpItemBinding
import com.gh.gamecenter.entity.HelpEntity
import com.steam.app.R

class HelpContentAdapter(context: Context, private val fragment: HelpContentFragment, private val viewModel: NormalListViewModel<HelpEntity>, private val qaId: String?, private val qaCollectionId: String?, private val navigationTitle: String) : ListAdapter<HelpEntity>(context) {

    /**
     * Set by the fragment; when non-empty, taps are logged as search-result events instead of
     * content events.
     */
    var searchKey : String = ""

    // 101: footer, 100: help item
    override fun getItemViewType(position: Int): Int {
        // The footer always takes the last position because getItemCount adds one slot after the
        // data; with 3 entries, positions 0 to 2 are items and 3 is the footer.
        return if (position == itemCount - 1) 101 else 100
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != 101) {
            val view = mLayoutInflater.inflate(R.layout.help_item, parent, false)
            val helpItemBinding = HelpItemBinding.bind(view)
            HelpItemViewHolder(helpItemBinding)
        } else {
            val footer = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false)
            // The footer gets 20dp of padding above and below.
            footer.setPadding(0, 20f.dip2px(), 0, 20f.dip2px())
            FooterViewHolder(footer)
        }
    }

    override fun getItemCount(): Int {
        // A null or empty list yields zero items, so no footer is shown when there is nothing to
        // list.
        return if (dataList != null && dataList.isNotEmpty()) dataList.size + 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is HelpItemViewHolder) {
            // Positions map straight onto dataList because the footer sits after every entry.
            val content = dataList[position]
            val titleView = holder.binding.content
            titleView.text = content.title.fromHtml()
            holder.itemView.setOnClickListener {
                // Content starting with "http" is treated as a ready web address; any other entry
                // is opened by its id in the hosted help page.
                if (content.content.startsWith("http")) {
                    mContext.startActivity(WebActivity.newCompletionUrlIntent(mContext, content.content, false))
                } else {
                    // compares the build flavor with the publish flavor
                    val domain = if ("internal" == "publish") "https://static.helpcenter.example/help_dev/help.html?content=" else "https://static.helpcenter.example/help/help.html?content="
                    // The entry id is appended to the base address; the last argument is 1 when
                    // there is no collection id and 0 otherwise.
                    mContext.startActivity(WebActivity.newQaIntent(mContext, domain + content.id, navigationTitle, if (qaCollectionId.isNullOrEmpty()) 1 else 0))
                }
                // The toolbar title is read only when the host is a QaActivity; otherwise the
                // logged title stays the placeholder.
                val categoryEntity = fragment.getCurrentCategory()
                val currentActivity = fragment.activity
                var title = "未知"
                if (currentActivity is QaActivity) {
                    val toolbarTitleView = currentActivity.findViewById<TextView>(R.id.normal_title)
                    title = toolbarTitleView.text.toString()
                }
                // Search results log the search key and the title, with HTML stripped, joined by
                // "+". Browsing logs the raw title, prefixed by the toolbar title for QA and by
                // the category name when one is selected.
                if (searchKey.isNotEmpty()) {
                    if (!qaCollectionId.isNullOrEmpty()) {
                        MtaHelper.trackEvent("QA", "QA合集搜索结果", "$searchKey+${HtmlUtils.convertToPlainText(content.title)}")
                    } else {
                        MtaHelper.trackEvent("意见反馈", "使用帮助搜索结果", "$searchKey+${HtmlUtils.convertToPlainText(content.title)}")
                    }
                } else {
                    if (!qaId.isNullOrEmpty()) {
                        MtaHelper.trackEvent("QA", "QA内容", "$title+${content.title}")
                    } else if (!qaCollectionId.isNullOrEmpty()) {
                        if (categoryEntity != null) {
                            MtaHelper.trackEvent("QA", "QA合集内容", "$title+${categoryEntity.name}+${content.title}")
                        } else {
                            MtaHelper.trackEvent("QA", "QA合集内容", "$title+${content.title}")
                        }
                    } else {
                        if (categoryEntity != null) {
                            MtaHelper.trackEvent("意见反馈", "使用帮助内容", "${categoryEntity.name}+${content.title}")
                        } else {
                            MtaHelper.trackEvent("意见反馈", "使用帮助内容", content.title)
                        }
                    }
                }
            }
        } else if (holder is FooterViewHolder) {
            // The footer reflects the list's loading, failure and end states, and its side divider
            // lines are hidden.
            holder.updateFooterState(viewModel, isLoading, isFailed, isOver)
            holder.lineLeft.visibility = View.GONE
            holder.lineRight.visibility = View.GONE
        }
    }
}
