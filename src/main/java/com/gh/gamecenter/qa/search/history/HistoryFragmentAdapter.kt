/*
 * Grid adapter for the current community's recent search keywords. It loads them once from
 * AskSearchHistoryDao at construction and shows at most ten. Tapping a keyword writes it back to
 * the DAO, posts an EBSearch "invoke_search" event on the default EventBus, hides the soft
 * keyboard and logs a tracking event. clearHistory empties only the in-memory list, so the caller
 * must delete the stored rows.
 */
package com.gh.gamecenter.qa.search.history

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.databinding.CommunitySearchHistoryItemBinding
import com.gh.gamecenter.db.AskSearchHistoryDao
import com.gh.gamecenter.eventbus.EBSearch
import com.gh.gamecenter.manager.UserManager
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R

import org.greenrobot.eventbus.EventBus

class HistoryFragmentAdapter(context: Context, private val dao: AskSearchHistoryDao,
                             historyEmptyCallback: () -> Unit) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {
    /**
     * Fetched for the community id current when the adapter is built. Later dao.add calls do not
     * show up here until a new adapter is created.
     */
    private val keywords: MutableList<String> = dao.getAll(UserManager.getInstance().getCommunity().id)

    class HistoryViewHolder(val binding: CommunitySearchHistoryItemBinding) :
            BaseRecyclerViewHolder<Any>(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindHistoryViewHolder(holder as HistoryViewHolder, i)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createHistoryViewHolder(group, i)
    }

    fun createHistoryViewHolder(parent: ViewGroup, i: Int): HistoryViewHolder {
        val binding = CommunitySearchHistoryItemBinding.bind(mLayoutInflater.inflate(R.layout.community_search_history_item, parent, false))
        return HistoryViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // 只展示前十个
        return if (keywords.size > 10) 10 else keywords.size
    }

    fun bindHistoryViewHolder(holder: HistoryViewHolder, i: Int) {
        val keyword = keywords[i]
        holder.binding.setKeyword(keyword)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 将该关键词重新写入历史记录
                dao.add(keyword, UserManager.getInstance().getCommunity().id)
                // The event is posted after the DAO write, so history already holds the keyword
                // when subscribers react.
                EventBus.getDefault().post(EBSearch("invoke_search", keyword))
                Util_System_Keyboard.hideSoftKeyboard(mContext, view.windowToken)

                MtaHelper.trackEvent("社区搜索", "历史搜索", UserManager.getInstance().getCommunity().name + "-" + keyword)
            }
        })

    }

    fun clearHistory() {
        keywords.clear()
        // After the clear the item count is 0, so the notify empties the grid.
        notifyDataSetChanged()
    }

    /**
     * Initializers run in declaration order, so keywords is already loaded here. With no stored
     * history the callback fires during construction, before the adapter is attached.
     */
    init {
        // 展示历史若为空则直接隐藏最外层
        if (keywords.isEmpty()) historyEmptyCallback()
    }
}
