/*
 * Draws the welfare tab as one titled section per zone content, each with its own nested list.
 * setData stores the contents and, when a server section is present, asks FuLiViewModel for the
 * server calendar. getItemViewType maps each content's type string to a view type, and
 * onBindViewHolder chooses the title, the optional "more" link and a fresh inner adapter. The
 * server section reads the calendar from the ViewModel when it is bound, so it shows a placeholder
 * row until the calendar has loaded and the section is bound again.
 */
package com.gh.gamecenter.gamedetail.fuli

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.OnListClickListener
import com.gh.common.util.DirectUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.TimeUtils
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.entity.ServerCalendarEntity
import com.gh.gamecenter.gamedetail.entity.ZoneContentEntity
import com.gh.gamecenter.gamedetail.fuli.tools.GameDetailToolsAdapter
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.steam.app.R

/**
 * The sections of the welfare tab, one row per zone content (see [getItemViewType]); each row is
 * a titled list. The server table row (type 6) is the one the tab's "开服" hint points at.
 */
class FuLiAdapter(context: Context,
                  private val listener: OnListClickListener?,
                  private val fuLiViewModel: FuLiViewModel?,
                  private val mEntrance: String) : BaseRecyclerAdapter<RecyclerView.ViewHolder>(context) {

    /**
     * Starts empty, so the adapter shows no rows before setData is called.
     */
    private var contents: List<ZoneContentEntity> = arrayListOf()

    private val gameName: String
        get() = fuLiViewModel?.getGame()?.name ?: ""

    /**
     * A null list clears the rows. No change notification is raised here, and repeated calls
     * cannot refetch the calendar because the ViewModel loads it only once.
     */
    fun setData(data: List<ZoneContentEntity>?) {
        contents = data ?: arrayListOf()
        if (contents.any { it.type == FuLiViewModel.TYPE_SERVER }) {
            fuLiViewModel?.loadServerCalendar()
        }
    }

    /** The adapter whose rows the page sync refreshes (this one). */
    fun getSyncAdapter(): RecyclerView.Adapter<*>? = this

    override fun getItemCount(): Int = contents.size

    /**
     * Type strings other than the five known ones become TYPE_UNKNOWN.
     */
    override fun getItemViewType(position: Int): Int {
        return when (contents[position].type) {
            FuLiViewModel.TYPE_NOTICE -> TYPE_NOTICE
            FuLiViewModel.TYPE_ARTICLE -> TYPE_ARTICLE
            FuLiViewModel.TYPE_TOOLKIT -> TYPE_TOOLKIT
            FuLiViewModel.TYPE_COMMUNITY -> TYPE_COMMUNITY
            FuLiViewModel.TYPE_SERVER -> TYPE_SERVER
            else -> TYPE_UNKNOWN
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown types get a bare View instead of an inflated section, and onBindViewHolder skips
        // them.
        if (viewType == TYPE_UNKNOWN) return object : RecyclerView.ViewHolder(View(mContext)) {}
        return SectionViewHolder(mLayoutInflater.inflate(R.layout.gamedetail_item_section, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are recycled across section types, so the "more" link is first hidden and
        // unhooked; only the article and community sections turn it back on.
        if (holder !is SectionViewHolder) return
        val content = contents[position]
        holder.moreTv.visibility = View.GONE
        holder.moreTv.setOnClickListener(null)
        // A new layout manager and inner adapter are attached on every bind, so rebinding always
        // shows the current data.
        holder.recyclerView.layoutManager = LinearLayoutManager(mContext)
        when (getItemViewType(position)) {
            TYPE_NOTICE -> {
                holder.titleTv.text = "公告"
                holder.recyclerView.adapter = GameNewsAdapter(mContext, content.notice ?: arrayListOf(), fuLiViewModel, mEntrance)
            }
            TYPE_ARTICLE -> {
                holder.titleTv.text = "资讯攻略"
                holder.moreTv.visibility = View.VISIBLE
                holder.moreTv.setOnClickListener {
                    val game = fuLiViewModel?.getGame()
                    DirectUtils.directToGameNews(mContext, game?.id, game?.name, mEntrance)
                }
                holder.recyclerView.adapter = GameNewsAdapter(mContext, content.article ?: arrayListOf<NewsEntity>(), fuLiViewModel, mEntrance)
            }
            TYPE_TOOLKIT -> {
                holder.titleTv.text = "游戏工具"
                holder.recyclerView.adapter = GameDetailToolsAdapter(mContext, gameName, content.toolkit ?: arrayListOf())
            }
            TYPE_COMMUNITY -> {
                val community = content.community
                // A null or empty community name falls back to the default title; the "more" link
                // is shown only when there is a community to open.
                holder.titleTv.text = community?.name?.takeIf { it.isNotEmpty() } ?: "问答"
                if (community != null) {
                    holder.moreTv.visibility = View.VISIBLE
                    holder.moreTv.setOnClickListener {
                        MtaHelper.trackEvent("游戏详情_新", "问答_全部", gameName)
                        DirectUtils.directToCommunity(mContext, community)
                    }
                }
                holder.recyclerView.adapter = AnswerAdapter(content.answer ?: arrayListOf())
            }
            TYPE_SERVER -> {
                holder.titleTv.text = "开服表"
                // Until the calendar arrives this is an empty list, which ServerAdapter shows as
                // one placeholder row.
                val calendar = fuLiViewModel?.serverCalendar?.value ?: emptyList()
                holder.recyclerView.adapter = ServerAdapter(calendar)
            }
        }
    }

    private inner class AnswerAdapter(private val answers: List<AnswerEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = answers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                TextViewHolder(mLayoutInflater.inflate(R.layout.gamedetail_item_text, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Shows the question's title, or the answer's brief when the title is null.
            val answer = answers[position]
            (holder as TextViewHolder).textView.text = answer.questions.title ?: answer.brief
            holder.itemView.setOnClickListener {
                MtaHelper.trackEvent("游戏详情_新", "问答", gameName)
                DirectUtils.directToAnswerDetail(mContext, answer.id, mEntrance, "游戏详情-问答")
            }
        }
    }

    private inner class ServerAdapter(private val servers: List<ServerCalendarEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * An empty list still reports one row, so the placeholder text has a place to appear.
         */
        override fun getItemCount() = if (servers.isEmpty()) 1 else servers.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                TextViewHolder(mLayoutInflater.inflate(R.layout.gamedetail_item_text, parent, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val textView = (holder as TextViewHolder).textView
            if (servers.isEmpty()) {
                textView.text = "暂无开服信息"
                return
            }
            val server = servers[position]
            // Each row shows the time as MM-dd HH:mm, two spaces, the note (empty when null), one
            // space and the remark.
            textView.text = "${TimeUtils.getFormatTime(server.time, "MM-dd HH:mm")}  ${server.note ?: ""} ${server.remark}"
        }
    }

    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTv: TextView = itemView.findViewById(R.id.gamedetail_section_title)
        val moreTv: TextView = itemView.findViewById(R.id.gamedetail_section_more)
        val recyclerView: RecyclerView = itemView.findViewById(R.id.gamedetail_section_rv)
    }

    class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.gamedetail_item_text)
    }

    companion object {
        const val TYPE_UNKNOWN = 0
        const val TYPE_NOTICE = 1
        const val TYPE_ARTICLE = 2
        const val TYPE_TOOLKIT = 3
        const val TYPE_COMMUNITY = 4

        /** FuLiFragment looks for this type to place the "开服" hint. */
        const val TYPE_SERVER = 6
    }
}
