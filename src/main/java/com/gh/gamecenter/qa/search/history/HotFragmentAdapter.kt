/*
 * Grid adapter for hot search keywords that shows at most eight entries, each with a 1-based rank.
 * A tap records the keyword in history through the shared DAO, posts an EBSearch "invoke_search"
 * event, hides the keyboard and logs a tracking event under the community name. The list is fixed
 * at construction, and HistoryFragment builds a new adapter for each update.
 */
package com.gh.gamecenter.qa.search.history

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.databinding.CommunitySearchHotItemBinding
import com.gh.gamecenter.db.AskSearchHistoryDao
import com.gh.gamecenter.eventbus.EBSearch
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.entity.CommunityHotSearch
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R

import org.greenrobot.eventbus.EventBus

class HotFragmentAdapter(context: Context, private val mListEntity: List<CommunityHotSearch>,
                             private val  mDao:AskSearchHistoryDao) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    class HotViewHolder(val binding: CommunitySearchHotItemBinding) :
            BaseRecyclerViewHolder<Any>(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        bindHotViewHolder(holder as HotViewHolder, i)
    }

    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return createHotViewHolder(group, i)
    }

    fun createHotViewHolder(parent: ViewGroup, i: Int): HotViewHolder {
        val binding = CommunitySearchHotItemBinding.bind(mLayoutInflater.inflate(R.layout.community_search_hot_item, parent, false))
        return HotViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // For example, 12 hot entries bind only positions 0 to 7, and the rest are never shown.
        return if (mListEntity.size > 8) 8 else mListEntity.size
    }

    fun bindHotViewHolder(holder: HotViewHolder, i: Int) {
        val hotSearch = mListEntity[i]
        // The rank is the position plus one, so the first item shows 1.
        holder.binding.setIndex(i + 1)
        holder.binding.setEntity(hotSearch)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 将热门关键词写入历史记录
                val keyword = hotSearch.keyword
                mDao.add(keyword, UserManager.getInstance().getCommunity().id)
                // Posted after the DAO write, so history already contains the keyword when
                // EBSearch subscribers get "invoke_search".
                EventBus.getDefault().post(EBSearch("invoke_search", hotSearch.keyword))
                Util_System_Keyboard.hideSoftKeyboard(mContext, view.windowToken)

                // The tracking label is the community name, a dash, then the keyword.
                MtaHelper.trackEvent("社区搜索", "热门搜索", UserManager.getInstance().getCommunity().name + "-" + hotSearch.keyword)

            }
        })

    }
}
