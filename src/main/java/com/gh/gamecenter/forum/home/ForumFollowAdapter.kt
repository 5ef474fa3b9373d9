/*
 * Feeds a row of followed forums. setEntities and updateEntities copy the list into entityList and
 * notify only when its size or concatenated ids differ from the previous call. With a non-empty
 * list, position 0 is a "更多" tile that opens ForumSelectActivity, position 1 is a thin divider,
 * and forum i sits at position i + 2; an empty list shows only the "更多" tile. Tapping a forum tile
 * tracks the click, opens ForumDetailActivity and logs the visit, and it records the visit in
 * ForumVisitDao unless the forum is recommended.
 */
package com.gh.gamecenter.forum.home

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.gh.common.util.DisplayUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.dip2px
import com.gh.common.util.visibleIf
import com.gh.gamecenter.databinding.ItemForumFollowBinding
import com.gh.gamecenter.entity.ForumEntity
import com.gh.gamecenter.forum.detail.ForumDetailActivity
import com.gh.gamecenter.forum.select.ForumSelectActivity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

class ForumFollowAdapter(context: Context) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {
    val entityList: ArrayList<ForumEntity> = arrayListOf()
    /**
     * Holds the size and concatenated ids of the last list passed in; it is null before the first
     * update, so the first call always notifies.
     */
    private var lastDataSummary: Pair<Int, String>? = null
    fun setEntities(datas: List<ForumEntity>) {
        updateEntities(datas)
    }

    fun updateEntities(datas: List<ForumEntity>) {
        var dataIds = ""
        for (data in datas) {
            // Ids are joined with no separator; for example, ids "a" and "bc" give "abc".
            dataIds += data.id
        }
        // entityList is replaced even when no notify follows, so the next bind reads the new
        // objects.
        entityList.clear()
        entityList.addAll(datas)
        // only refresh when the size or the ids changed since the last update
        if (lastDataSummary?.first == datas.size) {
            if (lastDataSummary?.second != dataIds) {
                notifyDataSetChanged()
            }
        } else {
            notifyDataSetChanged()
        }
        lastDataSummary = Pair(datas.size, dataIds)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType 0, used only at position 1, builds a 1dp by 22dp divider View in code with a
        // 17dp top margin; every other position uses the data-bound forum tile.
        return if (viewType == 1) {
            ForumFollowViewHolder(DataBindingUtil.inflate<ItemForumFollowBinding>(mLayoutInflater, R.layout.item_forum_follow, parent, false))
        } else {
            val line = View(mContext)
            val param = RecyclerView.LayoutParams(1f.dip2px(), 22f.dip2px())
            param.topMargin = 17f.dip2px()
            line.layoutParams = param
            line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.text_eeeeee))
            ForumLineViewHolder(line)
        }
    }

    override fun getItemCount(): Int {
        // An empty list yields just the "更多" tile; for example, 3 forums give 5 items: the tile,
        // the divider, then the forums at positions 2 to 4.
        return if (entityList.isEmpty()) 1 else entityList.size + 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ForumFollowViewHolder) {
            if (position == 0) {
                ImageUtils.setResImage(holder.binding.forumIcon.getIconIv(), R.drawable.icon_forum_more)
                holder.binding.forumIcon.getIconDecoratorIv().visibility = View.GONE
                holder.binding.forumName.text = "更多"
                holder.binding.forumRecommendIv.visibility = View.INVISIBLE
                holder.itemView.setOnClickListener {
                    MtaHelper.trackEvent("论坛首页", "关注的论坛", "更多")
                    mContext.startActivity(ForumSelectActivity.createIntent(mContext))
                }
            } else if (position > 1) {
                // Offset by 2 to skip the "更多" tile and the divider.
                val entity = entityList[position - 2]
                holder.binding.entity = entity
                holder.binding.forumIcon.displayGameIcon(entity.game.getIcon(), entity.game.iconSubscript)
                holder.binding.forumName.text = entity.name
                holder.binding.forumRecommendIv.visibleIf(entity.isRecommend)
                holder.itemView.setOnClickListener {
                    MtaHelper.trackEvent("论坛首页", "关注的论坛", entity.name)
                    mContext.startActivity(ForumDetailActivity.createIntent(mContext, entity.id, "论坛"))
                    // Recommended forums are opened and logged but not recorded in ForumVisitDao.
                    if (!entity.isRecommend) {
                        ForumVisitDao.getInstance().recordVisit(entity.id)
                    }
                    LogUtils.logForumVisit(entity.id, "关注板块")
                }
            }
        }
        // Runs for every holder, including the divider: the first item gets a 20dp left margin and
        // the last item a 20dp right margin, with 6dp on the other sides, which pads both ends of
        // the row.
        val layoutParam = holder.itemView.layoutParams as RecyclerView.LayoutParams
        layoutParam.leftMargin = if (position == 0) DisplayUtils.dip2px(20f) else DisplayUtils.dip2px(6f)
        layoutParam.rightMargin = if ((position == itemCount - 1)) DisplayUtils.dip2px(20f) else DisplayUtils.dip2px(6f)
        holder.itemView.layoutParams = layoutParam
    }

    override fun getItemViewType(position: Int): Int {
        // Only position 1 is the divider; with an empty list that position never exists.
        return if (position == 1) {
            0
        } else {
            1
        }
    }

    class ForumFollowViewHolder(val binding: ItemForumFollowBinding) : RecyclerView.ViewHolder(binding.root)
    class ForumLineViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

    companion object
}
